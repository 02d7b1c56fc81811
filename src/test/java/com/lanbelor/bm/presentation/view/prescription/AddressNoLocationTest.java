package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.EditAddressActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AddressNoLocationTest extends PrescriptionTestBase {

    /** Without a GPS fix the form for a new address opens and stays, its area left to be picked. */
    @Test
    public void addFormOpensWithoutLocationFix() throws Exception {
        login();
        noLocationFix();
        EditAddressActivity_ form = launch(EditAddressActivity_.class,
                new Intent(app(), EditAddressActivity_.class).putExtra("type", true));
        ShadowLooper.idleMainLooper();
        assertEquals("", ((TextView) form.findViewById(R.id.area)).getText().toString());
        assertFalse(form.isFinishing());
    }
}
