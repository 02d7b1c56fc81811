/*
 * Checks that the address form's save action rejects the seven-digit phone 1391234. Every other
 * field is filled, so the phone is the only thing wrong. Tapping the header's function button must
 * raise the format toast, keep the form open and leave no address stored for the user.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.EditAddressActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class AddressPhoneTest extends PrescriptionTestBase {

    /** A malformed phone number in the address form is refused before anything is sent. */
    @Test
    public void malformedPhoneIsRefused() throws Exception {
        login();
        EditAddressActivity_ form = launch(EditAddressActivity_.class,
                new Intent(app(), EditAddressActivity_.class).putExtra("type", true));
        ((EditText) form.findViewById(com.lanbelor.im.R.id.name)).setText("张三");
        ((EditText) form.findViewById(R.id.phone)).setText("1391234");
        ((TextView) form.findViewById(R.id.area)).setText("北京市 北京市 东城区");
        ((EditText) form.findViewById(R.id.detail_area)).setText("东四北大街1号");
        // The header's function button acts as save here; it is looked up from the window's decor
        // view, not from the form's content.
        shown(form.getWindow().getDecorView(), com.lanbelor.im.R.id.baseheader_func).performClick();
        assertEquals("电话格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // uid is the logged-in user's id kept by the base class; a null lookup in the addresses
        // table means nothing was saved for that user.
        assertNull(StubServer.store().find("addresses", "userId", uid));
    }
}
