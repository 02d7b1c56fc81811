/*
 * Registers a new user through the form. The test types a phone number, asks for a code, and waits
 * until the stub server records an SMS to that number. It then broadcasts SMS_RECEIVED with a PDU
 * from smsPdu, so the form must fill in the code field by itself. The area is picked by tapping
 * the province wheel of the picker dialog. Afterwards the test checks the toast, the province,
 * city and district in the stored record, and the kept user. The second test expects a phone
 * number already on the server to be refused a code, with no SMS sent and the code button left
 * enabled.
 */
package com.lanbelor.bm.presentation.view.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.components.AddressPickerView;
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

/** Register with phone, the SMS code (read from the SMS), password and area. */
public class RegisterTest extends AccountTestBase {

    /** A GSM SMS-DELIVER PDU (no SMSC, UCS2 text) from the number 106900. */
    private static byte[] smsPdu(String text) throws Exception {
        // The PDU is a fixed header whose last byte is the body length in bytes, followed by the
        // body. The length goes in as one raw byte, so a text fits only up to 127 UTF-16 units
        // (254 bytes).
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        // UTF-16BE takes two bytes for each character here, so an 8-character text gives a body of
        // 16 bytes.
        byte[] body = text.getBytes("UTF-16BE");
        pdu.write(new byte[]{0x00, 0x04, 0x06, (byte) 0x81, 0x01, (byte) 0x96, 0x00,
                0x00, 0x08, 0x62, 0x21, 0x61, 0x00, 0x00, 0x00, 0x00, (byte) body.length});
        pdu.write(body);
        return pdu.toByteArray();
    }

    @Test
    public void registerWithSmsCodeAndArea() throws Exception {
        String phone = newPhone();
        RegisterActivity_ register = launch(RegisterActivity_.class, new Intent(app(), RegisterActivity_.class));
        ((EditText) register.findViewById(R.id.username)).setText(phone);
        register.findViewById(R.id.apply_code).performClick();
        // The code is known only from what the stub server recorded, so the SMS can be built only
        // after this wait.
        until("the SMS code sent", () -> smsSentTo(phone) != null);
        // the phone receives the SMS, and the form reads the code from it
        app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("您的验证码是" + smsSentTo(phone))}));
        // Success means the code field equals the code sent, even though the test never typed into
        // that field.
        until("the code filled in", () -> smsSentTo(phone).equals(
                ((EditText) register.findViewById(R.id.code)).getText().toString()));
        ((EditText) register.findViewById(R.id.password)).setText("secret1");

        TextView area = register.findViewById(R.id.area);
        area.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // the province wheel shows 北京市 in its middle row, then 上海市, 广东省: tap 广东省
        View provinces = picker.findViewById(R.id.province);
        // The picker view is two parents above the province wheel in the dialog's layout.
        AddressPickerView wheels = (AddressPickerView) provinces.getParent().getParent();
        // Waits for a selected province and a measured height, because the row height below is
        // derived from that height.
        until("the provinces shown", () -> wheels.getSelectedProvince() != null && provinces.getHeight() > 0);
        // Treats the wheel as seven rows of equal height, so a 700 px wheel gives rows of 100 px.
        float row = provinces.getHeight() / 7f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point make a tap two rows below the middle row.
            provinces.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, provinces.getWidth() / 2f, provinces.getHeight() / 2f + 2 * row, 0));
        }
        until("an area picked", () -> {
            // OK is clicked again each time the condition is checked, so the wait ends on the
            // first click that fills the area text.
            picker.findViewById(R.id.picker_ok).performClick();
            return area.getText().length() > 0;
        });
        assertEquals("广东省 广州市 天河区", area.getText().toString().trim());
        register.findViewById(R.id.btn_register).performClick();

        until("registered", () -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored record is looked up by its mobile field, and the three parts of the area are
        // kept as separate fields.
        JsonObject user = StubServer.store().find("users", "mobile", phone);
        assertNotNull(user);
        assertEquals("广东省", user.get("province").getAsString());
        assertEquals("广州市", user.get("city").getAsString());
        assertEquals("天河区", user.get("district").getAsString());
        // Keeping the user is also waited for, because it need not have happened when the toast
        // appeared.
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
        // The refusal must come before any SMS: nothing is recorded for the number, and the button
        // stays enabled for another try.
        assertNull(smsSentTo(phone));
        assertTrue(register.findViewById(R.id.apply_code).isEnabled());
    }
}
