package com.lanbelor.bm.presentation.view.doctor;

/**
 * Declares no methods, so it can only mark a type.
 */
public interface DoctorMarkerView {
}
