/*
 * Fills in the quick prescription form. It picks the attending doctor on a separate list screen,
 * feeds two photos back as picker results, then submits and confirms. It then checks the stored
 * order and that the final dialog opens the chat for that order. Each started screen's result is
 * passed back explicitly with receiveResult, matched to the intent that requested it.
 */
package com.lanbelor.bm.presentation.view.outpatient;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.im.impl.ConversationActivity_;
import com.lanbelor.bm.presentation.view.outpatient.impl.AttendingDoctorSelectActivity_;
import com.lanbelor.bm.presentation.view.outpatient.impl.PrescriptionRequestActivity;
import com.lanbelor.bm.presentation.view.outpatient.impl.PrescriptionRequestActivity_;
import com.lanbelor.bm.presentation.view.service.OrdersTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Quick prescription request: attending doctor + two photos → order → dialog → chat with the doctor. */
public class PrescriptionRequestTest extends OrdersTestSupport {

    /**
     * Writes a small file of fixed bytes into the app's cache directory and wraps its path in the
     * picker's result extra, one path per call.
     */
    private static Intent photo(String name) throws Exception {
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        return new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths);
    }

    @Test
    public void requestIsOrderedAndOpensTheChat() throws Exception {
        String uid = loginNewUser();
        PrescriptionRequestActivity.start(caller());
        PrescriptionRequestActivity_ form = launch(PrescriptionRequestActivity_.class, started(PrescriptionRequestActivity_.class));

        // The doctor list is launched from the intent the form started. Tapping a doctor row and
        // then the header's OK sets that screen's result code and intent, which are then passed to
        // the form.
        form.findViewById(R.id.select_doctor).performClick();
        // the attending-doctor list: tap 王丽's row, then the header's OK
        Intent pick = started(AttendingDoctorSelectActivity_.class);
        Activity doctors = launch(AttendingDoctorSelectActivity_.class, pick);
        until("the doctors", () -> com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.item(doctors, "王丽") != null);
        com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.item(doctors, "王丽").performClick();
        doctors.findViewById(com.lanbelor.im.R.id.baseheader_func).performClick();
        shadowOf(form).receiveResult(pick, shadowOf(doctors).getResultCode(), shadowOf(doctors).getResultIntent());
        // the photo picker answers with one file each time
        form.findViewById(R.id.image_prescription).performClick();
        // Each photo button starts a picker for a result. Answering that exact intent with
        // RESULT_OK attaches one photo, so the two calls give two photos.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo("rx.jpg"));
        form.findViewById(R.id.image_case).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo("case.jpg"));

        // Submitting first shows a confirm dialog, and only its positive button sends the request.
        form.findViewById(R.id.submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends only when the latest dialog is showing the submitted message, not the
        // earlier confirm dialog.
        until("the confirmation", () -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null ? null : (TextView) d.findViewById(android.R.id.message);
            return d.isShowing() && message != null && "您的申请已提交，进入聊天界面，您可以和医生进行交流".equals(message.getText().toString());
        });
        // The last row of the server's orders table is taken as the new order. It must belong to
        // the user, have category S-00-01-05, and carry doctor id 1.
        List<JsonObject> orders = StubServer.store().table("orders");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(uid, order.get("uid").getAsString());
        assertEquals("S-00-01-05", order.get("cateId").getAsString());
        assertEquals("1", order.get("doctorId").getAsString()); // the doctor tapped

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the message opens the chat, and the chat's extras must mention the new order
        // id.
        Intent chat = awaitStarted(ConversationActivity_.class);
        assertEquals(true, chat.getExtras().toString().contains(order.get("orderId").getAsString()));
    }
}
