/*
 * Drives the plug-in SDK's command objects against the stub server and checks what they hand their
 * listeners. Each test first opens the hub screen and gives Robolectric the merge service's
 * binder, then inserts plug-in rows into the stub store under a per-run id; packageMd5 and report
 * read back the plugin_files and plugin_reports tables by that id. Every SDK call answers
 * asynchronously, so each listener stores its result in an AtomicReference or in a Download's
 * volatile fields, and the test polls with until before asserting. The patched download needs the
 * older version put in place first through install.
 */
package com.lanbelor.bluetooth;

import android.content.ComponentName;
import android.content.Intent;

import com.lanbelor.bm.session.AccountTestBase;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.bluetooth.HardwareActivity_;
import com.zenlavia.libmerge.common.MergeServeice;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.CheckVersionCmd;
import com.zenlavia.trust.net.DownloadPlugCmd;
import com.zenlavia.trust.net.DownloadSLPlugCmd;
import com.zenlavia.trust.net.GetExtParaCmd;
import com.zenlavia.trust.net.GetPlugInfoCmd;
import com.zenlavia.trust.net.listeners.OnCheckVersionListener;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;
import com.zenlavia.trust.net.listeners.OnGetExtParaListener;
import com.zenlavia.trust.net.listeners.OnGetPlugInfoListener;
import com.zenlavia.trust.net.requests.GetPlugInfoRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.synebex.merge.DownloadStateManager;
import org.synebex.sv.Md5Utils;
import org.zenlavia.app.FrameworkInstance;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Once the device hub has set up the plug-in SDK, the SDK lists the app's plug-ins, checks
 * versions, reads extra parameters and downloads packages (complete, by patch merged in the bound
 * merge service, or by short link) from the plug-in service (the server's replacement), every file
 * checked against its MD5.
 */
public class PluginServiceTest extends AccountTestBase {

    private String plugId;
    private String bundleName;

    @Before
    public void openHub() {
        // The nanoTime suffix gives each run its own plug-in id, and packageMd5 and report filter
        // by it, so rows from any other run in the store cannot match.
        plugId = "bt-strategy-" + System.nanoTime();
        // The same name goes into the plug-in row's identification and, in install, into the
        // bundle's file name and InstalledBundle, tying the server's record to the installed
        // bundle.
        bundleName = "lanbelor_bt_plugin_" + plugId;
        launch(HardwareActivity_.class, new Intent(app(), HardwareActivity_.class));
        // Android binds the declared merge service; under Robolectric the test hands over its binder
        MergeServeice merge = Robolectric.setupService(MergeServeice.class);
        // Maps the merge service's component name to the binder from onBind, so a bindService for
        // that component connects to this instance under Robolectric.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MergeServeice.class), merge.onBind(null));
    }

    @Test
    public void sdkListsChecksAndDownloadsPlugins() throws Exception {
        // plugin both builds and inserts the row, so version 1.7.1 now exists on the server; the
        // para object is then added to the row insert returned, and GetExtParaCmd is expected to
        // report its scale_model key.
        JsonObject v1 = plugin("1.7.1");
        v1.add("para", new JsonObject());
        v1.getAsJsonObject("para").addProperty("scale_model", "BM-100");

        // The null-list and failure callbacks do nothing, so on those paths found stays null and
        // the failure shows up as the until below never being met.
        AtomicReference<List<PlugInfo>> found = new AtomicReference<>();
        GetPlugInfoRequest request = new GetPlugInfoRequest();
        request.setPlug_id(plugId);
        new GetPlugInfoCmd().getPlugInfoList(request, new OnGetPlugInfoListener() {
            public void onSuccessGetPlugInfoList(List<PlugInfo> list) { found.set(list); }
            public void onSuccessGetPlugInfoListNull() { }
            public void onFailGetPlugInfoList(String code, String msg) { }
        });
        until("the plug-in list", () -> found.get() != null);
        assertEquals(1, found.get().size());
        assertEquals("1.7.1", found.get().get(0).getVersion());

        AtomicReference<Map<String, String>> para = new AtomicReference<>();
        // The same request, holding only the plug id, is reused for the extra parameters and later
        // for the version check.
        new GetExtParaCmd().getExtPara(request, new OnGetExtParaListener() {
            public void onSuccess(Map<String, String> p) { para.set(p); }
            public void onSuccessNull() { }
            public void onFailure(String code, String msg) { }
        });
        until("the extra parameters", () -> para.get() != null);
        assertEquals("BM-100", para.get().get("scale_model"));

        // the complete package, checked against its MD5, becomes the installed plug-in
        Download full = download(found.get().get(0));
        assertNull(full.error);
        // The computed hash is upper-cased before comparing, the form in which the test expects
        // plugin_files to hold it.
        assertEquals(packageMd5("1.7.1"), Md5Utils.computeMd5(new File(full.file)).toUpperCase());
        // Installs 1.7.1 so the later 1.7.2 download has an installed version to merge its patch
        // into.
        install(full.file, "1.7.1");

        // Only the insert matters here; with 1.7.1 installed, the version check is expected to
        // report this row as the new version.
        plugin("1.7.2");
        AtomicReference<List<PlugInfo>> newer = new AtomicReference<>();
        new CheckVersionCmd().checkVersion(request, new OnCheckVersionListener() {
            public void onNewVersion(List<PlugInfo> list) { newer.set(list); }
            public void onNoNewVersion() { }
            public void onFailure(String code, String msg) { }
        });
        until("the version check", () -> newer.get() != null);
        assertEquals("1.7.2", newer.get().get(0).getVersion());

        // the installed version + the patch, merged in the merge service, give the new package
        Download patched = download(newer.get().get(0));
        assertNull(patched.error);
        assertEquals(packageMd5("1.7.2"), Md5Utils.computeMd5(new File(patched.file)).toUpperCase());
        // The report is written after the merged download ends, so it is polled rather than read
        // at once.
        until("the success report", () -> report("SUCCESS") != null);
        assertEquals(packageMd5("1.7.2"), report("SUCCESS").get("md5").getAsString());

        Download link = new Download();
        // The path ends in plugId because plugin sets short_link to plugId; the same Download
        // object serves as the listener, and the package is expected to be the latest, 1.7.2.
        new DownloadSLPlugCmd().downloadSLPlug(StubServer.url() + "/trust/v1/plugin/sl/" + plugId, null, link);
        until("the short link's package", () -> link.done());
        assertNull(link.error);
        assertEquals(packageMd5("1.7.2"), Md5Utils.computeMd5(new File(link.file)).toUpperCase());
    }

    @Test
    public void filesNotMatchingTheirMd5AreRefused() throws Exception {
        // info builds the PlugInfo straight from the row, without a server listing, filling only
        // id, name, version and identification.
        PlugInfo v1 = info(plugin("1.7.1"));
        Download full = download(v1);
        assertNull(full.error);
        install(full.file, "1.7.1");

        // the package on the server no longer matches its MD5: the download is refused
        byte[] good = Files.readAllBytes(new File(full.file).toPath());
        byte[] bad = good.clone();
        // Flipping bits in one byte changes the content, so its MD5 no longer matches the one
        // recorded for 1.7.1.
        bad[35] ^= 0x55;
        // The tag the download reported is used as the package's URL; the PUT replaces the file on
        // the server while its recorded MD5 stays.
        put(full.tag, bad);
        assertEquals("download md5 verify fail", download(v1).error);

        // the patch was made from that changed package, so the merged file fails its MD5 check:
        // the complete package is downloaded instead and the failed patch reported
        Download fallback = download(info(plugin("1.7.2")));
        assertNull(fallback.error);
        assertEquals(packageMd5("1.7.2"), Md5Utils.computeMd5(new File(fallback.file)).toUpperCase());
        // the complete package's download is followed like any other
        assertEquals(fallback.file, DownloadStateManager.getInstance().getState(fallback.tag).getFilePath());
        until("the failure report", () -> report("FAIL") != null);
        // The failure report is found by result FAIL and plugId, and carries both an error code
        // and the exact message.
        assertEquals("diff_failed", report("FAIL").get("error_code").getAsString());
        assertEquals("new file md5 verify fail", report("FAIL").get("error_msg").getAsString());
    }

    /**
     * Builds a plug-in row with a fixed name, the given version, bundleName as identification, an
     * empty app_id and plugId as short link, and stores it in the plugins table.
     */
    private JsonObject plugin(String version) {
        JsonObject plugin = new JsonObject();
        plugin.addProperty("plug_id", plugId);
        plugin.addProperty("plug_name", "蓝牙数据处理策略");
        plugin.addProperty("version", version);
        plugin.addProperty("identification", bundleName);
        plugin.addProperty("app_id", "");
        plugin.addProperty("short_link", plugId);
        return StubServer.store().insert("plugins", plugin);
    }

    private static PlugInfo info(JsonObject row) {
        PlugInfo info = new PlugInfo();
        info.setPlug_id(row.get("plug_id").getAsString());
        info.setPlug_name(row.get("plug_name").getAsString());
        info.setVersion(row.get("version").getAsString());
        info.setIdentification(row.get("identification").getAsString());
        return info;
    }

    /**
     * Returns the recorded MD5 of plugId's package at that version, or null when no plugin_files
     * row matches, which then fails any assertEquals against a computed hash; the test writes only
     * to plugins, never to this table.
     */
    private String packageMd5(String version) {
        for (JsonObject file : StubServer.store().table("plugin_files")) {
            if (plugId.equals(file.get("plug_id").getAsString()) && version.equals(file.get("version").getAsString())) {
                return file.get("md5").getAsString();
            }
        }
        return null;
    }

    /**
     * Returns the first plugin_reports row for plugId with that result, or null; the until loops
     * rely on the null to keep waiting.
     */
    private JsonObject report(String result) {
        for (JsonObject report : StubServer.store().table("plugin_reports")) {
            if (plugId.equals(report.get("plug_id").getAsString()) && result.equals(report.get("result").getAsString())) {
                return report;
            }
        }
        return null;
    }

    /** The downloaded package installed (copied) as the plug-in's bundle in the app's plug-in framework. */
    private void install(String file, String version) throws Exception {
        FrameworkInstance framework = BluetoothPluginManager.getInstance(app()).framework;
        // Files.copy without REPLACE_EXISTING throws if the target exists, so installing the same
        // version twice in one test fails here.
        File installed = new File(framework.getBundleDir(), bundleName + "-" + version + ".apk");
        Files.copy(new File(file).toPath(), installed.toPath());
        ((FrameworkInstance.SystemContext) framework.getSystemBundleContext())
                .add(framework.new InstalledBundle(bundleName, version, installed));
    }

    /**
     * Blocks by polling until done, so the returned Download holds either a file path or an error.
     */
    private static Download download(PlugInfo plug) throws Exception {
        Download download = new Download();
        new DownloadPlugCmd().downloadPlug(plug, download);
        until("the download of " + plug.getVersion(), download::done);
        return download;
    }

    private static void put(String url, byte[] content) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("PUT");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(content);
        }
        // Anything but 200 fails the test, so a refused upload cannot pass for a changed package.
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }

    /**
     * Fields are volatile because the SDK's callbacks may run on another thread while the test
     * thread polls done.
     */
    private static class Download extends OnDownloadPlugListener {
        volatile String tag;
        volatile String file;
        volatile String error;

        @Override
        public void onSuccess(String tag, String filepath) {
            // tag is written before file, and done checks file, so once done sees the path the tag
            // read next is visible too.
            this.tag = tag;
            file = filepath;
        }

        @Override
        public void onFailure(String err) {
            error = err;
        }

        @Override
        public void onProgress(String tag, String filepath, long currentBytes, long totalBytes) {
        }

        /**
         * True after either outcome; progress calls are ignored and never end the wait.
         */
        boolean done() {
            return file != null || error != null;
        }
    }
}
