/*
 * Drives the fetal-heart measuring screen without a device: measure presses connect, then reaches
 * by reflection the listener the measuring fragment gave its connector and feeds it one FhrData
 * with two samples, waiting for the saved-record toast. The test checks the shown rate after each
 * measurement, then opens the records list and compares the rate and wave of both rows, and
 * finally checks that the patient button starts the patient picker.
 */
package com.lanbelor.bluetooth;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.bm.ui.bluetooth.bean.FhrData;
import com.bm.ui.bluetooth.bean.FhrRecord;
import com.bm.ui.bluetooth.listeners.OnDataProcessedListener;
import com.example.beautifulmumu.R;
import com.lanbelor.bluetooth.connect.BluetoothConnector;
import com.lanbelor.bluetooth.presentation.model.IHeartRateModel;
import com.lanbelor.bluetooth.presentation.view.heart.impl.BluetoothHeartNewActivity_;
import com.lanbelor.bluetooth.presentation.view.heart.impl.HeartListActivityNew_;
import com.lanbelor.bluetooth.presentation.view.measure.HeartRateFragment;
import com.lanbelor.bm.presentation.view.patient.impl.PatientSelectActivity_;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/**
 * On the fetal-heart monitor's screen the monitor's samples (what the device strategy hands
 * the connector's listener) show the rate and each measurement is saved as a record; the records
 * screen lists both, and the patient entry opens the patient picker.
 */
public class HeartRateMeasureTest extends AccountTestBase {

    @Test
    public void twoMeasurementsShowAndAreListed() throws Exception {
        String phone = newPhone();
        serverUser(phone, "pw123456");
        loginAs(phone, "pw123456");
        BluetoothHeartNewActivity_ screen = launch(BluetoothHeartNewActivity_.class, new Intent(app(), BluetoothHeartNewActivity_.class));
        assertEquals("胎心仪", ((TextView) screen.findViewById(R.id.baseheader_title)).getText().toString());

        // The shown rate is the last sample of the stretch, 142 here, not its mean.
        measure(screen, 138, 142);
        assertEquals("142", ((TextView) screen.findViewById(R.id.tvHeartRate)).getText().toString());
        measure(screen, 126, 130);
        assertEquals("130", ((TextView) screen.findViewById(R.id.tvHeartRate)).getText().toString());

        HeartListActivityNew_ records = launch(HeartListActivityNew_.class, new Intent(app(), HeartListActivityNew_.class));
        RecyclerView rows = records.findViewById(R.id.mRecyclerView);
        // Records load asynchronously, so the main looper runs until two rows are laid out.
        until("the two records", () -> rows.getChildCount() == 2);
        List<String> rates = new ArrayList<>();
        List<String> waves = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            rates.add(((TextView) rows.getChildAt(i).findViewById(R.id.heart_rate)).getText().toString());
            waves.add(((RecyclerListAdapter<IHeartRateModel>) rows.getAdapter()).getItem(i).getWaveProperty().get());
        }
        // Row order is not asserted, so both lists are sorted first.
        Collections.sort(rates);
        // Each listed rate is the mean of the record's two samples: (126+130)/2 = 128 and
        // (138+142)/2 = 140.
        assertEquals(Arrays.asList("128", "140"), rates);
        // a record's wave is its samples' rates, comma-separated
        Collections.sort(waves);
        assertEquals(Arrays.asList("126,130", "138,142"), waves);

        screen.findViewById(R.id.patientBtn).performClick();
        AtomicReference<Intent> toPicker = new AtomicReference<>();
        // updateAndGet keeps the first non-null intent, because nextStarted removes the intent it
        // returns and a second call would lose it.
        until("the patient picker", () -> toPicker.updateAndGet(i -> i != null ? i : nextStarted()) != null);
        assertEquals(PatientSelectActivity_.class.getName(), toPicker.get().getComponent().getClassName());
    }

    /** Connects, and the monitor sends one stretch of two samples (one measurement, saved at once). */
    private static void measure(BluetoothHeartNewActivity_ screen, int first, int second) throws Exception {
        // Clearing toasts first makes the wait below match this measurement's toast, not the
        // previous one's.
        ShadowToast.reset();
        screen.findViewById(R.id.btnFinish).performClick(); // connect
        ShadowLooper.idleMainLooper();
        FhrData data = new FhrData();
        data.startTime = new Date(System.currentTimeMillis() - 2000);
        data.endTime = new Date();
        data.records.add(record(first));
        data.records.add(record(second));
        // The fragment is found by its tag, and the list holds a single stretch, so one record is
        // saved per call.
        deviceListener(screen.getSupportFragmentManager().findFragmentByTag("HELPER")).onDataProcessed(Arrays.asList(data));
        until("the record saved", () -> "保存胎心记录成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static FhrRecord record(int rate) {
        FhrRecord r = new FhrRecord();
        r.rate = rate;
        // Any non-empty audio payload; only the rates and waves are asserted.
        r.audio = new byte[]{1, 2, 3, 4};
        return r;
    }

    /** The listener the measuring fragment handed the connector (the plug-in's strategy calls it). */
    private static OnDataProcessedListener deviceListener(Object measuring) throws Exception {
        // Two reflective hops, the fragment's deviceManager then the connector's
        // dataProcessedListener; renaming either private field makes getDeclaredField throw
        // NoSuchFieldException.
        Field c = HeartRateFragment.class.getDeclaredField("deviceManager");
        c.setAccessible(true);
        Field l = BluetoothConnector.class.getDeclaredField("dataProcessedListener");
        l.setAccessible(true);
        return (OnDataProcessedListener) l.get(c.get(measuring));
    }
}
