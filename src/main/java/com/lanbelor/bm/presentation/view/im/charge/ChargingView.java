package com.lanbelor.bm.presentation.view.im.charge;

/**
 * The screen a paid-order presenter reports charging progress to.
 */
public interface ChargingView {
}
