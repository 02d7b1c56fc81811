package com.lanbelor.bluetooth;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bluetooth.presentation.view.weight.impl.BluetoothWeightNewActivity_;
import com.lanbelor.bm.presentation.view.patient.impl.PatientSelectActivity_;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Job 71: on the scale screen the user picks a patient (the module's broadcast opens the app's
 * patient picker) and types a weight in, which is saved.
 */
public class WeightMeasureTest extends AccountTestBase {

    @Test
    public void choosePatientAndTypeWeightIn() throws Exception {
        String phone = newPhone();
        serverUser(phone, "pw123456");
        loginAs(phone, "pw123456");
        BluetoothWeightNewActivity_ screen = launch(BluetoothWeightNewActivity_.class, new Intent(app(), BluetoothWeightNewActivity_.class));

        screen.findViewById(R.id.patientBtn).performClick();
        until("the patient picker", () -> {
            Intent next = nextStarted();
            return next != null && PatientSelectActivity_.class.getName().equals(next.getComponent().getClassName());
        });

        screen.findViewById(R.id.inputBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.dialog_input_content)).setText("62.5");
        dialog.findViewById(R.id.dialog_input_ok).performClick();
        until("the save message", () -> app().getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
