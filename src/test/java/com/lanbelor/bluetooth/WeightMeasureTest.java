/*
 * Walks the scale screen through picking a patient in the app's picker, then feeds a scale reading
 * into the listener the scale fragment gave the connector and types weights into the input dialog.
 * Each accepted weight must show on screen with BMI worked out from the picked patient's height
 * and be saved for her; the non-numeric entry must only raise a re-enter toast. Toasts are the
 * signal that a save finished, so they are polled and reset between steps.
 */
package com.lanbelor.bluetooth;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.ui.bluetooth.bean.WtData;
import com.bm.ui.bluetooth.listeners.OnDataProcessedListener;
import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bluetooth.api.dto.WeightBean;
import com.lanbelor.bluetooth.connect.BluetoothConnector;
import com.lanbelor.bluetooth.data.repository.WeightRepositoryBinder;
import com.lanbelor.bluetooth.presentation.view.measure.WeightHelperFragment;
import com.lanbelor.bluetooth.presentation.view.weight.impl.BluetoothWeightNewActivity_;
import com.lanbelor.bm.presentation.view.patient.impl.PatientSelectActivity_;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * On the scale screen the user picks one of two patients (the module's broadcast opens the
 * app's patient picker); a scale reading and a weight typed in are shown and saved for that patient,
 * and a weight that is no number is refused.
 */
public class WeightMeasureTest extends AccountTestBase {

    @Test
    public void readingAndTypedWeightAreSavedForThePickedPatient() throws Exception {
        String phone = newPhone();
        JsonObject user = serverUser(phone, "pw123456");
        loginAs(phone, "pw123456");
        // Heights differ (170 and 160), so a BMI from the wrong patient would show a different
        // number.
        patient(user, "王小丫", 170);
        String picked = patient(user, "李大妞", 160);
        BluetoothWeightNewActivity_ screen = launch(BluetoothWeightNewActivity_.class, new Intent(app(), BluetoothWeightNewActivity_.class));

        screen.findViewById(R.id.patientBtn).performClick();
        AtomicReference<Intent> toPicker = new AtomicReference<>();
        // The picker opens by broadcast, so it is polled; updateAndGet keeps an intent once found,
        // so later polls don't call nextStarted again.
        until("the patient picker", () -> toPicker.updateAndGet(i -> i != null ? i : nextStarted()) != null);
        assertEquals(PatientSelectActivity_.class.getName(), toPicker.get().getComponent().getClassName());
        PatientSelectActivity_ picker = launch(PatientSelectActivity_.class, toPicker.get());
        RecyclerView rows = picker.findViewById(R.id.mRecyclerView);
        until("the two patients", () -> rows.getChildCount() == 2);
        TextView second = rows.getChildAt(1).findViewById(R.id.checkbox);
        assertEquals("李大妞", second.getText().toString());
        second.performClick();
        // The header's function button confirms the checked patient and closes the picker.
        picker.findViewById(com.lanbelor.im.R.id.baseheader_func).performClick();
        until("the picked patient's name", () -> "李大妞".equals(text(screen, R.id.name)));

        // the scale's reading: 64 kg with a fat rate of 23.5 %, BMI from her 160 cm
        WtData reading = new WtData();
        reading.weight = 64;
        // Fat is given in tenths: 235 shows as "23.5%".
        reading.values.put("fat", 235);
        scaleListener(screen).onDataProcessed(Arrays.asList(reading));
        until("the reading saved", () -> app().getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("64.00", text(screen, R.id.weight));
        assertEquals("脂肪率：23.5%", text(screen, R.id.fat));
        // BMI = 64 / (1.60 × 1.60) = 64 / 2.56 = 25.0.
        assertEquals("BMI：25.0", text(screen, R.id.bmi));

        // Cleared so the toast checked next can only come from the typed entry.
        ShadowToast.reset();
        typeWeight(screen, "公斤");
        // The text "公斤" is no number, so only the re-enter message appears and nothing is saved.
        assertEquals(app().getString(R.string.jh_tz_msg_inputagine), ShadowToast.getTextOfLatestToast());
        typeWeight(screen, "62.5");
        until("the typed weight saved", () -> app().getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("62.50", text(screen, R.id.weight));
        // 62.5 / 2.56 = 24.41, shown with one decimal as 24.4.
        assertEquals("BMI：24.4", text(screen, R.id.bmi));

        List<WeightBean> saved = WeightRepositoryBinder.create(app()).uniqueWeek(picked).toBlocking().first().data;
        // Two records, the scale's reading and the typed 62.5; the refused entry added none.
        assertEquals(2, saved.size());
    }

    private static String patient(JsonObject user, String name, double height) {
        JsonObject patient = new JsonObject();
        patient.addProperty("id", StubServer.store().newId());
        patient.addProperty("userID", user.get("id").getAsString());
        patient.addProperty("name", name);
        patient.addProperty("height", height);
        StubServer.store().insert("patients", patient);
        return patient.get("id").getAsString();
    }

    private static String text(BluetoothWeightNewActivity_ screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the input dialog, fills its field and confirms; the toast that follows tells whether
     * the weight was accepted.
     */
    private static void typeWeight(BluetoothWeightNewActivity_ screen, String weight) {
        screen.findViewById(R.id.inputBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_content)).setText(weight);
        dialog.findViewById(R.id.dialog_input_ok).performClick();
    }

    /** The listener the scale's fragment handed the connector (the plug-in's strategy calls it). */
    private static OnDataProcessedListener scaleListener(BluetoothWeightNewActivity_ screen) throws Exception {
        // Reads two private fields by name, so renaming bluetoothManager in the fragment or
        // dataProcessedListener in the connector breaks this lookup.
        Field c = WeightHelperFragment.class.getDeclaredField("bluetoothManager");
        c.setAccessible(true);
        Field l = BluetoothConnector.class.getDeclaredField("dataProcessedListener");
        l.setAccessible(true);
        return (OnDataProcessedListener) l.get(c.get(screen.getSupportFragmentManager().findFragmentByTag("HELPER")));
    }
}
