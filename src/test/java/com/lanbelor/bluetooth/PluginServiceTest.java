package com.lanbelor.bluetooth;

import android.content.Intent;

import com.lanbelor.bm.session.AccountTestBase;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.bluetooth.HardwareActivity_;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.GetPlugInfoCmd;
import com.zenlavia.trust.net.listeners.OnGetPlugInfoListener;
import com.zenlavia.trust.net.requests.GetPlugInfoRequest;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * Job 78: once the bluetooth plug-in manager has set up the plug-in SDK, the SDK lists the app's
 * plug-ins from the plug-in service (the server's replacement, reached through the one setting).
 */
public class PluginServiceTest extends AccountTestBase {

    @Test
    public void sdkListsTheAppsPlugins() throws Exception {
        JsonObject plugin = new JsonObject();
        plugin.addProperty("plug_id", "bt-strategy");
        plugin.addProperty("plug_name", "蓝牙数据处理策略");
        plugin.addProperty("version", "1.7.2");
        plugin.addProperty("identification", "lanbelor_bt_plugin");
        plugin.addProperty("app_id", "");
        StubServer.store().insert("plugins", plugin);
        try {
            HardwareActivity_ hub = launch(HardwareActivity_.class, new Intent(app(), HardwareActivity_.class));
            BluetoothPluginManager.getInstance(app()).initPlugin(hub);

            AtomicReference<List<PlugInfo>> found = new AtomicReference<>();
            new GetPlugInfoCmd().getPlugInfoList(new GetPlugInfoRequest(), new OnGetPlugInfoListener() {
                public void onSuccessGetPlugInfoList(List<PlugInfo> list) { found.set(list); }
                public void onSuccessGetPlugInfoListNull() { }
                public void onFailGetPlugInfoList(String code, String msg) { }
            });
            until("the plug-in list", () -> found.get() != null);
            assertEquals(1, found.get().size());
            assertEquals("1.7.2", found.get().get(0).getVersion());
        } finally {
            StubServer.store().delete("plugins", plugin);
        }
    }
}
