package com.lanbelor.bm.presentation.geo;

import android.app.Activity;

import com.bm.lib.common.android.common.Debugger;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderState;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionFinishedActivity;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionPreviewActivity;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionPreviewActivity2;

import java.util.Locale;

public class PrescriptionRouter {

    /**
     * Only the composite state decides the screen. The other three states are read just for the
     * log line.
     */
    public static void route(final Activity activity,
                             final IPrescriptionModel prescription) {

        // A null composite state throws at the switch. States without a case open nothing.
        PrescriptionOrderState orderState = prescription.compositeState().get();


        Debugger.printSimpleLog(String.format(Locale.getDefault(),
                "\u5904\u65b9\u5355\u72b6\u6001\uff1a%s, \u8ba2\u5355\u72b6\u6001\uff1a%s, \u8ba2\u5355\u7c7b\u578b\uff1a%d, \u7efc\u5408\u72b6\u6001\uff1a%s",
                prescription.prescriptionState().get(),
                prescription.orderState().get(),
                prescription.orderType().get(),
                orderState));

        switch (orderState) {

            case WAIT_BUY:
            case CHECKING:
            case CHECK_FAILED:
            case OUT_DATE:
                PrescriptionPreviewActivity.launch(activity, prescription);
                break;

            // WAIT_PAY and PAID open the same screen, told apart only by the boolean flag.
            case WAIT_PAY:
                PaymentActivity.start(activity, prescription, false);
                break;

            case PAID:
                PaymentActivity.start(activity, prescription, true);
                break;

            case WAIT_TAKE_MEDICINE:
                PrescriptionPreviewActivity2.buildIntent(activity, prescription);
                break;

            case COMPLETED:
                PrescriptionFinishedActivity.launch(activity, prescription);
                break;

            default:
                break;
        }
    }
}
