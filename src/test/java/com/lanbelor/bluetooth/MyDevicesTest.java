package com.lanbelor.bluetooth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanbelor.bm.session.AccountTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bluetooth.device.DeviceInfo;
import com.lanbelor.bluetooth.presentation.view.device.impl.CachedDeviceListActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 74: my devices lists the devices the app remembered on connecting, and deletes one. */
public class MyDevicesTest extends AccountTestBase {

    @Test
    public void rememberedDeviceIsListedAndDeleted() throws Exception {
        DeviceInfo scale = new DeviceInfo();
        scale.name = "BM-Scale";
        scale.address = "00:11:22:33:44:55";
        BluetoothPluginManager.getInstance(app());
        BluetoothPluginManager.getUtil().storeDevice(scale);

        CachedDeviceListActivity_ screen = launch(CachedDeviceListActivity_.class, new Intent(app(), CachedDeviceListActivity_.class));
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        until("the remembered device", () -> list.getChildCount() == 1);
        assertEquals("BM-Scale", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the device gone from the list", () -> list.getAdapter().getItemCount() == 0);
        assertTrue(BluetoothPluginManager.getUtil().getCachedDevices().isEmpty());
    }
}
