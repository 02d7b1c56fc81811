/*
 * Logs in a fresh server user, opens the account tab on the main screen, follows its device entry
 * to the hub, and checks that each hub entry carries the expected label and starts the expected
 * activity. Intents are read from Robolectric's started-activity queue, which nextStarted pops, so
 * the queue is drained before each click whose intent matters.
 */
package com.lanbelor.bluetooth;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bluetooth.presentation.view.device.impl.CachedDeviceListActivity_;
import com.lanbelor.bluetooth.presentation.view.heart.impl.BluetoothHeartNewActivity_;
import com.lanbelor.bluetooth.presentation.view.temp.impl.BluetoothTempNewActivity_;
import com.lanbelor.bluetooth.presentation.view.weight.impl.BluetoothWeightNewActivity_;
import com.lanbelor.bm.presentation.view.bluetooth.HardwareActivity_;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;
import com.lanbelor.bm.presentation.view.setup.impl.TabAccountCenterFragment_;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * The account tab's 设备 opens the device hub, whose entries open the thermometer, scale,
 * fetal-heart and my-devices screens.
 */
public class DeviceHubTest extends AccountTestBase {

    /**
     * Asserts the entry's label, clicks it, and returns the class of the activity it started;
     * nextStarted returns null if nothing was started, and the chained call then throws.
     */
    private static String clickAndNext(HardwareActivity_ hub, int id, String word) {
        TextView entry = hub.findViewById(id);
        assertEquals(word, entry.getText().toString());
        entry.performClick();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void hubOpensEachDevice() throws Exception {
        String phone = newPhone();
        serverUser(phone, "secret1");
        loginAs(phone, "secret1");
        MainActivity_ main = launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
        ((LinearLayout) main.findViewById(R.id.tablayout)).getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(TabAccountCenterFragment_.class.getName());
        // Empty loop body: each call removes one intent, so this leaves the queue empty and the
        // next intent read is the one the click causes.
        while (nextStarted() != null) {
            // what the main screen started by itself
        }
        tab.getView().findViewById(R.id.device).performClick();
        Intent toHub = nextStarted();
        assertEquals(HardwareActivity_.class.getName(), toHub.getComponent().getClassName());

        HardwareActivity_ hub = launch(HardwareActivity_.class, toHub);
        while (nextStarted() != null) {
            // the plug-in SDK's permission request
        }
        assertEquals(BluetoothTempNewActivity_.class.getName(), clickAndNext(hub, R.id.thermometer, "体温计"));
        assertEquals(BluetoothWeightNewActivity_.class.getName(), clickAndNext(hub, R.id.weight, "体重秤"));
        assertEquals(BluetoothHeartNewActivity_.class.getName(), clickAndNext(hub, R.id.heart, "胎心仪"));
        assertEquals(CachedDeviceListActivity_.class.getName(), clickAndNext(hub, com.lanbelor.im.R.id.baseheader_func, "我的设备"));
    }
}
