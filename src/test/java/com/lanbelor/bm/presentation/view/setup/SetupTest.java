/*
 * Tests the settings screens on the stub server, covering password change, logout and the rate,
 * share and agreement entries. Each test starts on the settings screen and then checks the next
 * started intent by its component class name. follow launches that intent so the test can go on
 * with the new screen, and assertStarted only checks it. Both fail with a message naming the
 * expected screen when nothing was started.
 */
package com.lanbelor.bm.presentation.view.setup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.login.impl.LoginActivity_;
import com.lanbelor.bm.presentation.view.main.impl.ProtocolActivity_;
import com.lanbelor.bm.presentation.view.setup.impl.AccountManageActivity_;
import com.lanbelor.bm.presentation.view.setup.impl.ModifyPasswordActivity_;
import com.lanbelor.bm.presentation.view.setup.impl.SetupActivity_;
import com.lanbelor.bm.session.AccountTestBase;
import com.lanbelor.bm.session.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change the password, log out, and the settings extras. */
public class SetupTest extends AccountTestBase {

    /**
     * Asserts that the next started intent targets cls, then launches an activity from that same
     * intent so its extras reach the new screen.
     */
    private static <A extends Activity> A follow(Class<A> cls) {
        Intent next = nextStarted();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    /**
     * Same check as follow without launching, for screens whose contents the test does not need.
     */
    private static void assertStarted(Class<?> cls) {
        Intent next = nextStarted();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    @Test
    public void changePasswordLogsOutToLogin() throws Exception {
        String phone = newPhone();
        serverUser(phone, "oldpass1");
        loginAs(phone, "oldpass1");
        SetupActivity_ setup = launch(SetupActivity_.class, new Intent(app(), SetupActivity_.class));
        setup.findViewById(R.id.account_manage).performClick();
        AccountManageActivity_ manage = follow(AccountManageActivity_.class);
        manage.findViewById(R.id.modify_password).performClick();
        ModifyPasswordActivity_ modify = follow(ModifyPasswordActivity_.class);
        ((EditText) modify.findViewById(R.id.password_original)).setText("oldpass1");
        ((EditText) modify.findViewById(R.id.password_new)).setText("newpass1");
        modify.findViewById(R.id.btn_retrieve).performClick();

        // Polled because the change answer comes back asynchronously; each poll looks only at what
        // nextStarted returns, so any other intent just makes that poll fail.
        until("the login screen", () -> {
            Intent next = nextStarted();
            return next != null && LoginActivity_.class.getName().equals(next.getComponent().getClassName());
        });
        // The stub server's users row, found by mobile, must now hold the new password, so the
        // change really reached the server.
        assertEquals("newpass1", StubServer.store().find("users", "mobile", phone).get("password").getAsString());
        assertFalse(UserManager.getInstance(app()).getUser().isLogin());
        // The account screen opened along the way must be finishing, so going back cannot return
        // to the logged-out account.
        assertTrue(manage.isFinishing());
    }

    @Test
    public void logoutClosesOtherScreensAndOpensLogin() throws Exception {
        String phone = newPhone();
        serverUser(phone, "secret1");
        loginAs(phone, "secret1");
        // A second screen is launched before settings so the test can check that logout finishes
        // screens other than the one where it was tapped.
        AccountManageActivity_ other = launch(AccountManageActivity_.class, new Intent(app(), AccountManageActivity_.class));
        SetupActivity_ setup = launch(SetupActivity_.class, new Intent(app(), SetupActivity_.class));
        View exit = setup.findViewById(R.id.exit_btn);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper by the confirm button before the checks below
        // read its results.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertStarted(LoginActivity_.class);
        assertFalse(UserManager.getInstance(app()).getUser().isLogin());
        assertTrue(other.isFinishing());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void rateShareAndAgreement() throws Exception {
        SetupActivity_ setup = launch(SetupActivity_.class, new Intent(app(), SetupActivity_.class));
        setup.findViewById(R.id.grade).performClick();
        Intent market = nextStarted();
        // The rate entry must open a market URI built from this app's package name.
        assertEquals("market://details?id=" + app().getPackageName(), market.getDataString());

        setup.findViewById(R.id.share).performClick();
        assertEquals(View.VISIBLE, setup.findViewById(R.id.share_container).getVisibility());

        setup.findViewById(R.id.protocol).performClick();
        ProtocolActivity_ protocol = follow(ProtocolActivity_.class);
        // The WebView's id comes from a different module's R class.
        WebView page = protocol.findViewById(com.lanbelor.im.R.id.content);
        // The agreement is loaded with loadDataWithBaseURL, so the loaded data is checked for the
        // agreement's title text.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("用户协议"));
    }
}
