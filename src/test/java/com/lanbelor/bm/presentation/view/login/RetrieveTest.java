/*
 * Resets a password through the retrieve screen. The test asks for a code for a number already
 * stored with an old password, types the code the stub server recorded, and sets a new password. A
 * correct code must lead to the login screen and replace the stored password. A code that does not
 * match must bring the refusal toast and leave the old password in place.
 */
package com.lanbelor.bm.presentation.view.login;

import android.content.Intent;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.login.impl.LoginActivity_;
import com.lanbelor.bm.presentation.view.login.impl.RetrieveActivity_;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** Recover a forgotten password with an SMS code. */
public class RetrieveTest extends AccountTestBase {

    @Test
    public void newPasswordIsSetAndLoginOpens() throws Exception {
        String phone = newPhone();
        serverUser(phone, "oldpass1");
        RetrieveActivity_ retrieve = launch(RetrieveActivity_.class, new Intent(app(), RetrieveActivity_.class));
        ((EditText) retrieve.findViewById(R.id.username)).setText(phone);
        retrieve.findViewById(R.id.apply_code).performClick();
        until("the SMS code sent", () -> smsSentTo(phone) != null);
        ((EditText) retrieve.findViewById(R.id.code)).setText(smsSentTo(phone));
        ((EditText) retrieve.findViewById(R.id.password)).setText("newpass1");
        retrieve.findViewById(R.id.btn_retrieve).performClick();

        until("the login screen", () -> {
            Intent next = nextStarted();
            // Only a start of the login screen counts as success here.
            return next != null && LoginActivity_.class.getName().equals(next.getComponent().getClassName());
        });
        // The stored password is compared as plain text against the one typed.
        assertEquals("newpass1", StubServer.store().find("users", "mobile", phone).get("password").getAsString());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String phone = newPhone();
        serverUser(phone, "oldpass1");
        RetrieveActivity_ retrieve = launch(RetrieveActivity_.class, new Intent(app(), RetrieveActivity_.class));
        ((EditText) retrieve.findViewById(R.id.username)).setText(phone);
        retrieve.findViewById(R.id.apply_code).performClick();
        // the server's answer is shown before the form is sent, so it cannot hide the refusal
        until("the SMS code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) retrieve.findViewById(R.id.code)).setText("x" + smsSentTo(phone));
        ((EditText) retrieve.findViewById(R.id.password)).setText("newpass1");
        retrieve.findViewById(R.id.btn_retrieve).performClick();
        until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the stored password must still be the old one.
        assertEquals("oldpass1", StubServer.store().find("users", "mobile", phone).get("password").getAsString());
    }
}
