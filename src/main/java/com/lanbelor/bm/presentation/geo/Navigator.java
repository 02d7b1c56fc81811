package com.lanbelor.bm.presentation.geo;

import android.app.Activity;

import com.lanbelor.bm.presentation.model.IPrescriptionModel;

/**
 * Screen navigation entry points used by the lists; a prescription opens the screen its state
 * calls for (see PrescriptionRouter).
 */
public final class Navigator {

    private Navigator() {
    }

    public static void openPrescription(Activity activity, IPrescriptionModel prescription) {
        PrescriptionRouter.route(activity, prescription);
    }
}
