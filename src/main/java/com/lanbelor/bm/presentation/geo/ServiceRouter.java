/*
 * Opens the screen for a doctor's service category. IM_SERVICE and TEL_SERVICE share one screen,
 * which is passed the category id; the outpatient and operation categories have their own screens,
 * and any other category opens nothing.
 */
package com.lanbelor.bm.presentation.geo;

import android.content.Context;

import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.view.service.impl.ImageServiceActivity;
import com.lanbelor.bm.presentation.view.service.impl.OperationActivity;
import com.lanbelor.bm.presentation.view.service.impl.OutPatientActivity;

public class ServiceRouter {
    public static void route(Context context, IDoctorModel doctor,
                             ServiceCategory category) {
        // A null category throws here, since a switch on an enum calls ordinal() on it.
        switch (category) {
            case IM_SERVICE:
            case TEL_SERVICE:
                ImageServiceActivity.launch(context, doctor, category.id);
                break;

            case OUTPATIENT_SERVICE:
                OutPatientActivity.start(context, doctor);
                break;

            case OPERATION_SERVICE:
                OperationActivity.start(context, doctor);
                break;
            default:
                break;
        }
    }


}
