/*
 * Covers the app's upgrade path on the stub server in three tests. The first adds a newer version
 * row, goes from the splash to the upgrade screen, accepts the offer and waits for the installer
 * intent for the downloaded package. The second checks that the test screen's button shows a
 * progress dialog while the server is asked and dismisses it after the answer. The third starts
 * the upgrade screen directly for a package the server lacks. It closes the screen from the error
 * dialog, then watches for seven seconds to confirm no further dialog appears.
 */
package com.lanbelor.bm.upgrade;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanbelor.bm.session.AccountTestBase;
import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.main.impl.WelcomeActivity_;
import com.lanbelor.bm.upgrade.presentation.model.impl.VersionModel;
import com.lanbelor.bm.upgrade.presentation.view.BaseUpgradeActivity;
import com.lanbelor.bm.upgrade.presentation.view.TestActivity;
import com.lanbelor.bm.upgrade.presentation.view.UpgradeActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After the splash the app finds a newer version on the server, offers it, downloads the
 * package and hands it to the installer.
 */
public class UpgradeTest extends AccountTestBase {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        JsonObject newer = new JsonObject();
        newer.addProperty("id", StubServer.store().newId());
        newer.addProperty("type", 0);
        // projectName is the version text the offer must show, checked against the dialog below.
        newer.addProperty("projectName", "5.2.0");
        newer.addProperty("release", 50200);
        newer.addProperty("description", "新版本");
        newer.addProperty("downloadUrl", "/files/app/release-5.2.0.apk");
        newer.addProperty("forceUpdate", 0);
        newer.addProperty("createTime", "2026-12-10 10:00:00");
        StubServer.store().insert("versions", newer);
        // The finally block deletes the added version row even if an assertion fails, so later
        // tests on the same store do not see a newer version.
        try {
            WelcomeActivity_ welcome = launch(WelcomeActivity_.class, new Intent(app(), WelcomeActivity_.class));
            welcome.findViewById(R.id.skipView).performClick();
            AtomicReference<Intent> upgrade = new AtomicReference<>();
            // Polls until an intent for the upgrade screen turns up; intents for other screens
            // make that poll fail and are not kept.
            until("the upgrade screen", () -> {
                Intent next = nextStarted();
                if (next != null && UpgradeActivity_.class.getName().equals(next.getComponent().getClassName())) {
                    upgrade.set(next);
                }
                return upgrade.get() != null;
            });

            UpgradeActivity_ screen = launch(UpgradeActivity_.class, upgrade.get());
            // The offer is a dialog that appears only after the screen has checked the version, so
            // the test polls until the latest dialog is showing.
            until("the offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("5.2.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version)).getText().toString());
            assertEquals("立即升级", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.upgrade)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.upgrade).performClick();

            AtomicReference<Intent> install = new AtomicReference<>();
            // The installer is recognised only by ACTION_VIEW, so the type and the file name are
            // checked separately below.
            until("the installer", () -> {
                Intent next = nextStarted();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    install.set(next);
                }
                return install.get() != null;
            });
            // the download's progress was shown while the package came
            assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_message)).getText().toString().startsWith("当前下载进度: "));
            // The package-archive MIME type is what hands the file to the installer.
            assertEquals("application/vnd.android.package-archive", install.get().getType());
            // The data URI ends with the same file name as the server's downloadUrl.
            assertEquals("release-5.2.0.apk", install.get().getData().getLastPathSegment());
        } finally {
            StubServer.store().delete("versions", newer);
        }
    }

    /** The test screen's button asks the server for its version, as the splash does. */
    @Test
    public void testScreensButtonChecksTheServersVersion() throws Exception {
        // Built directly with Robolectric rather than started by another screen, because it is
        // opened from no intent.
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        screen.findViewById(com.lanbelor.bm.upgrade.R.id.test_upgrade).performClick();
        // its progress shows while the server is asked and goes once it has answered
        until("the check's progress", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog going away marks that the server's answer has been handled.
        until("the server's answer", () -> !progress.isShowing());
    }

    @Test
    public void aFailedDownloadIsNotRetriedAfterTheScreenCloses() throws Exception {
        // The version is built by hand, so no server row is added and there is nothing to clean
        // up.
        VersionModel version = new VersionModel();
        version.setVersion("5.2.1");
        version.setVersionCode(50201);
        version.setFileSize(0);
        // The URL names a file the stub server does not have, so the download fails.
        version.setDownloadUrl(StubServer.url() + "/files/app/missing-5.2.1.bin");
        BaseUpgradeActivity.startUpgrade(app(), app().getPackageName(), version);
        // startUpgrade has just started the screen; its intent is taken from nextStarted to build
        // the activity.
        ActivityController<UpgradeActivity_> screen = Robolectric.buildActivity(UpgradeActivity_.class, nextStarted()).setup();
        until("the offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade).performClick();

        // the package is not on the server: the error is shown and its button closes the screen
        until("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "网络错误，请稍候重试".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The error's positive button must close the upgrade screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted work from the button so that isFinishing reflects it.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.get().isFinishing());
        // The screen is taken through pause, stop and destroy so any later retry would run with no
        // screen left.
        screen.pause().stop().destroy();

        // the first retry would come 5 s after the failure: nothing more is shown
        int shown = ShadowDialog.getShownDialogs().size();
        // 7000 ms is two seconds longer than the five-second retry delay, so a retry would fall
        // inside the window.
        long end = System.currentTimeMillis() + 7000;
        while (System.currentTimeMillis() < end) {
            // Idling in 20 ms steps lets delayed main-looper tasks come due while the sleep lets
            // real time pass.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // An unchanged count shows that no error or offer dialog came back after the screen
        // closed.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
