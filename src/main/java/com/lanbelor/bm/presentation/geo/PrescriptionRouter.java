/*
 * Opens the screen that matches a prescription order's current state. The four states before
 * payment share a preview screen, the two payment states share one payment screen that is told
 * whether payment is done, and the pickup and completed states each have their own screen.
 */
package com.lanbelor.bm.presentation.geo;

import android.app.Activity;

import com.bm.lib.common.android.common.Debugger;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderState;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionFinishedActivity;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionPreviewActivity;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionStoreDetailActivity;

import java.util.Locale;

public class PrescriptionRouter {

    /**
     * The model's order state (its composite state) decides the screen.
     */
    public static void route(final Activity activity,
                             final IPrescriptionModel prescription) {

        // A null state throws at the switch. States without a case open nothing.
        PrescriptionOrderState orderState = prescription.getOrderState().get();


        // Logs the state before routing, so the branch taken can be traced from the log.
        Debugger.printSimpleLog(String.format(Locale.getDefault(),
                "\u7efc\u5408\u72b6\u6001\uff1a%s",
                orderState));

        switch (orderState) {

            // These four states fall through to the same preview screen.
            case WAIT_BUY:
            case CHECKING:
            case CHECK_FAILED:
            case OUT_DATE:
                PrescriptionPreviewActivity.launch(activity, prescription);
                break;

            case WAIT_PAY:
                // The flag tells the payment screen whether the order is already paid: false here,
                // true for PAID below.
                PaymentActivity.start(activity, prescription, false);
                break;

            case PAID:
                PaymentActivity.start(activity, prescription, true);
                break;

            case WAIT_TAKE_MEDICINE:
                PrescriptionStoreDetailActivity.buildIntent(activity, prescription);
                break;

            case COMPLETED:
                PrescriptionFinishedActivity.launch(activity, prescription);
                break;

            default:
                break;
        }
    }
}
