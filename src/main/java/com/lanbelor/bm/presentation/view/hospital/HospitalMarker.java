/*
 * Declares an empty marker type that carries no methods or constants.
 */
package com.lanbelor.bm.presentation.view.hospital;

public interface HospitalMarker {
}
