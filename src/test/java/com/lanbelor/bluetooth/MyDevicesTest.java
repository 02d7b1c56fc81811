/*
 * The first test stores a device directly through the bluetooth plugin's util, checks that the
 * cached-device screen lists it by name, deletes it through the confirm dialog, and checks that
 * both the list and the stored cache are empty. The second walks the heart monitor description's
 * three entries, each opening an HTML page whose loaded data must contain an expected phrase, then
 * checks that the shop's heart-monitor entry starts the shop page with a relative item URL.
 */
package com.lanbelor.bluetooth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanbelor.bm.session.AccountTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bluetooth.device.DeviceInfo;
import com.lanbelor.bluetooth.presentation.view.MallActivity_;
import com.lanbelor.bluetooth.presentation.view.device.impl.CachedDeviceListActivity_;
import com.lanbelor.bluetooth.presentation.view.device.impl.DeviceSelectActivity_;
import com.lanbelor.bluetooth.presentation.view.heart.impl.ProductDescHeartActivity_;
import com.lanbelor.bluetooth.presentation.view.weight.impl.HtmlSpanActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My devices lists the devices the app remembered on connecting, and deletes one; the
 * fetal-heart monitor's description opens its three tip pages, and the device shop its item pages.
 */
public class MyDevicesTest extends AccountTestBase {

    @Test
    public void rememberedDeviceIsListedAndDeleted() throws Exception {
        DeviceInfo scale = new DeviceInfo();
        scale.name = "BM-Scale";
        scale.address = "00:11:22:33:44:55";
        // Called only for its effect; its result is discarded before the static getUtil is used.
        BluetoothPluginManager.getInstance(app());
        BluetoothPluginManager.getUtil().storeDevice(scale);

        CachedDeviceListActivity_ screen = launch(CachedDeviceListActivity_.class, new Intent(app(), CachedDeviceListActivity_.class));
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Rows appear after an asynchronous load, so the looper runs until one is laid out.
        until("the remembered device", () -> list.getChildCount() == 1);
        assertEquals("BM-Scale", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // The delete button's confirm dialog is the latest one shown; its positive button carries
        // out the delete.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the adapter's item count rather than on laid-out children.
        until("the device gone from the list", () -> list.getAdapter().getItemCount() == 0);
        assertTrue(BluetoothPluginManager.getUtil().getCachedDevices().isEmpty());
    }

    @Test
    public void tipPagesAndShopItemsOpen() throws Exception {
        ProductDescHeartActivity_ desc = launch(ProductDescHeartActivity_.class, new Intent(app(), ProductDescHeartActivity_.class));
        // Each pair is an entry's expected label and a phrase expected in the page it opens,
        // matched to entries by index.
        String[][] tips = {{"什么是胎心仪", "胎心仪是"}, {"如何使用胎心仪", "耦合剂"}, {"图文知识", "胎心小贴士"}};
        int[] entries = {R.id.heartTip, R.id.howUse, R.id.imageKnowledge};
        for (int i = 0; i < entries.length; i++) {
            ViewGroup entry = desc.findViewById(entries[i]);
            assertEquals(tips[i][0], ((TextView) entry.getChildAt(0)).getText().toString());
            entry.performClick();
            // The intent the click queued is launched as is.
            HtmlSpanActivity_ page = launch(HtmlSpanActivity_.class, nextStarted());
            assertEquals("温馨提示", ((TextView) page.findViewById(R.id.baseheader_title)).getText().toString());
            assertTrue(shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains(tips[i][1]));
        }

        DeviceSelectActivity_ shop = launch(DeviceSelectActivity_.class, new Intent(app(), DeviceSelectActivity_.class));
        TextView heart = shop.findViewById(R.id.heart);
        assertEquals("胎心仪", heart.getText().toString());
        heart.performClick();
        Intent item = nextStarted();
        assertEquals(MallActivity_.class.getName(), item.getComponent().getClassName());
        // The shop page receives a site-relative item path, not a full URL.
        assertEquals("/item-472.html", item.getStringExtra("extra_url"));
    }
}
