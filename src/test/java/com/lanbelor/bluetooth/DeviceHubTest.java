package com.lanbelor.bluetooth;

import android.content.Intent;

import com.lanbelor.bm.session.AccountTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bluetooth.presentation.view.heart.impl.BluetoothHeartNewActivity_;
import com.lanbelor.bluetooth.presentation.view.temp.impl.BluetoothTempNewActivity_;
import com.lanbelor.bluetooth.presentation.view.weight.impl.BluetoothWeightNewActivity_;
import com.lanbelor.bluetooth.presentation.view.device.impl.CachedDeviceListActivity_;
import com.lanbelor.bm.presentation.view.bluetooth.HardwareActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 69: the device hub opens the thermometer, scale, fetal-heart and my-devices screens. */
public class DeviceHubTest extends AccountTestBase {

    private static String clickAndNext(HardwareActivity_ hub, int id) {
        hub.findViewById(id).performClick();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void hubOpensEachDevice() throws Exception {
        HardwareActivity_ hub = launch(HardwareActivity_.class, new Intent(app(), HardwareActivity_.class));
        assertEquals(BluetoothTempNewActivity_.class.getName(), clickAndNext(hub, R.id.thermometer));
        assertEquals(BluetoothWeightNewActivity_.class.getName(), clickAndNext(hub, R.id.weight));
        assertEquals(BluetoothHeartNewActivity_.class.getName(), clickAndNext(hub, R.id.heart));
        assertEquals(CachedDeviceListActivity_.class.getName(), clickAndNext(hub, com.lanbelor.im.R.id.baseheader_func));
    }
}
