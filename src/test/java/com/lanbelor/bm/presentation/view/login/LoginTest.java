/*
 * Drives the login screen end to end and checks what follows each submit: a start of the main
 * screen, a toast, or no next activity. Each test creates its user on the stub server with
 * serverUser, then calls open, which fills both fields and clicks the login button. The
 * right-password and wrong-password cases run against the same stored password, so only the typed
 * password differs between them. One more test gives a phone number in the 199 range.
 */
package com.lanbelor.bm.presentation.view.login;

import android.content.Intent;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.login.impl.LoginActivity_;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;
import com.lanbelor.bm.session.AccountTestBase;
import com.lanbelor.bm.session.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in with phone and password. */
public class LoginTest extends AccountTestBase {

    /**
     * Launches a fresh login activity, types both fields and submits in one step. The returned
     * activity is not used by the current tests, which watch toasts and started intents instead.
     */
    private LoginActivity_ open(String phone, String password) {
        LoginActivity_ login = launch(LoginActivity_.class, new Intent(app(), LoginActivity_.class));
        ((EditText) login.findViewById(R.id.username)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void rightPasswordOpensMainAndKeepsUser() throws Exception {
        String phone = newPhone();
        serverUser(phone, "secret1");
        open(phone, "secret1");
        until("main started", () -> {
            Intent next = nextStarted();
            // Only a start whose component class is the main screen ends the wait, so a start of
            // any other screen does not count.
            return next != null && MainActivity_.class.getName().equals(next.getComponent().getClassName());
        });
        UserManager users = UserManager.getInstance(app());
        // Reaching the main screen is not enough: the kept user must also be marked logged in and
        // hold the typed phone.
        assertTrue(users.getUser().isLogin());
        assertEquals(phone, users.getPhone());
    }

    @Test
    public void wrongPasswordIsRefusedWithServerMessage() throws Exception {
        String phone = newPhone();
        serverUser(phone, "secret1");
        open(phone, "wrong99");
        // The toast must match the server's refusal text exactly, and after it no activity may
        // have been started.
        until("the server's refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }

    @Test
    public void emptyPasswordIsCaughtByTheForm() throws Exception {
        open(newPhone(), "");
        // Checked right after the click with no wait, so the form must show this toast
        // synchronously.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** Numbers of the 16x and 19x ranges are mobile numbers too. */
    @Test
    public void phoneOf199RangeLogsIn() throws Exception {
        // Keeps all but the first three digits of a fresh number and puts 199 in front, so an
        // 11-digit number 138xxxxxxxx becomes 199xxxxxxxx.
        String phone = "199" + newPhone().substring(3);
        serverUser(phone, "secret1");
        open(phone, "secret1");
        until("main started", () -> nextStarted() != null);
    }
}
