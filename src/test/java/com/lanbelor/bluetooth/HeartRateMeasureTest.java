package com.lanbelor.bluetooth;

import android.content.Intent;
import android.widget.TextView;

import com.bm.ui.bluetooth.bean.FhrData;
import com.bm.ui.bluetooth.bean.FhrRecord;
import com.bm.ui.bluetooth.listeners.OnDataProcessedListener;
import com.example.beautifulmumu.R;
import com.lanbelor.bluetooth.connect.BluetoothConnector;
import com.lanbelor.bluetooth.presentation.view.heart.impl.BluetoothHeartNewActivity_;
import com.lanbelor.bluetooth.presentation.view.measure.HeartRateFragment;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * Job 73: the fetal-heart monitor's samples (what the device strategy hands the connector's
 * listener) show the rate and are saved as a record.
 */
public class HeartRateMeasureTest extends AccountTestBase {

    @Test
    public void monitorSamplesShowAndAreSaved() throws Exception {
        String phone = newPhone();
        serverUser(phone, "pw123456");
        loginAs(phone, "pw123456");
        BluetoothHeartNewActivity_ screen = launch(BluetoothHeartNewActivity_.class, new Intent(app(), BluetoothHeartNewActivity_.class));

        screen.findViewById(R.id.btnFinish).performClick(); // connect
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        FhrData data = new FhrData();
        data.startTime = new Date(System.currentTimeMillis() - 2000);
        data.endTime = new Date();
        data.records.add(record(138));
        data.records.add(record(142));
        deviceListener(screen.getSupportFragmentManager().findFragmentByTag("HELPER")).onDataProcessed(Arrays.asList(data));

        until("the record saved", () -> "保存胎心记录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("142", ((TextView) screen.findViewById(R.id.tvHeartRate)).getText().toString());
    }

    private static FhrRecord record(int rate) {
        FhrRecord r = new FhrRecord();
        r.rate = rate;
        r.audio = new byte[]{1, 2, 3, 4};
        return r;
    }

    /** The listener the measuring fragment handed the connector (the plug-in's strategy calls it). */
    private static OnDataProcessedListener deviceListener(Object measuring) throws Exception {
        Field c = HeartRateFragment.class.getDeclaredField("deviceManager");
        c.setAccessible(true);
        Field l = BluetoothConnector.class.getDeclaredField("dataProcessedListener");
        l.setAccessible(true);
        return (OnDataProcessedListener) l.get(c.get(measuring));
    }
}
