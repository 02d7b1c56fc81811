package com.lanbelor.bm.presentation.view.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.login.impl.RegisterActivity_;
import com.lanbelor.bm.session.AccountTestBase;
import com.lanbelor.bm.session.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 3: register with phone, SMS code, password and area. */
public class RegisterTest extends AccountTestBase {

    @Test
    public void registerWithSmsCodeAndArea() throws Exception {
        String phone = newPhone();
        RegisterActivity_ register = launch(RegisterActivity_.class, new Intent(app(), RegisterActivity_.class));
        ((EditText) register.findViewById(R.id.username)).setText(phone);
        register.findViewById(R.id.apply_code).performClick();
        until("the SMS code sent", () -> smsSentTo(phone) != null);
        ((EditText) register.findViewById(R.id.code)).setText(smsSentTo(phone));
        ((EditText) register.findViewById(R.id.password)).setText("secret1");

        TextView area = register.findViewById(R.id.area);
        area.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        until("an area picked", () -> {
            picker.findViewById(R.id.picker_ok).performClick();
            return area.getText().length() > 0;
        });
        register.findViewById(R.id.btn_register).performClick();

        until("registered", () -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = StubServer.store().find("users", "mobile", phone);
        assertNotNull(user);
        assertEquals(area.getText().toString().trim().split(" ")[0], user.get("province").getAsString());
        until("the user kept", () -> phone.equals(UserManager.getInstance(app()).getPhone()));
    }

    @Test
    public void registeredPhoneIsRefusedACode() throws Exception {
        String phone = newPhone();
        serverUser(phone, "secret1");
        RegisterActivity_ register = launch(RegisterActivity_.class, new Intent(app(), RegisterActivity_.class));
        ((EditText) register.findViewById(R.id.username)).setText(phone);
        register.findViewById(R.id.apply_code).performClick();
        until("the refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(smsSentTo(phone));
        assertTrue(register.findViewById(R.id.apply_code).isEnabled());
    }
}
