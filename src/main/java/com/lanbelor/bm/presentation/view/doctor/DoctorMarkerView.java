package com.lanbelor.bm.presentation.view.doctor;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * View of a doctor's visiting-time picker: tells when the chosen slots changed.
 */
public interface DoctorMarkerView {
    RxProperty<Boolean> getChanged();
}
