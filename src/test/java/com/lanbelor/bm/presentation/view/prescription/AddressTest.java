package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.AddressListActivity;
import com.lanbelor.bm.presentation.view.prescription.impl.AddressListActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.EditAddressActivity_;

import org.junit.Test;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

public class AddressTest extends PrescriptionTestBase {

    /** Job 51: a new delivery address typed in is saved on the server and listed. */
    @Test
    public void addedAddressIsSavedAndListed() throws Exception {
        login();
        AddressListActivity_ list = launch(AddressListActivity_.class,
                new Intent(app(), AddressListActivity_.class).putExtra("for_result", false));
        View root = list.getWindow().getDecorView();
        Intent edit = click(withText(root, "新增收货地址"));
        assertEquals(EditAddressActivity_.class.getName(), edit.getComponent().getClassName());
        EditAddressActivity_ form = launch(EditAddressActivity_.class, edit);
        ((EditText) form.findViewById(com.lanbelor.im.R.id.name)).setText("张三");
        ((EditText) form.findViewById(R.id.phone)).setText("13912345678");
        ((TextView) form.findViewById(R.id.area)).setText("北京市 北京市 东城区");
        ((EditText) form.findViewById(R.id.detail_area)).setText("东四北大街1号");
        shown(form.getWindow().getDecorView(), com.lanbelor.im.R.id.baseheader_func).performClick();
        until("the address on the server", () -> StubServer.store().find("addresses", "userId", uid) != null);
        until("the form closed", form::isFinishing);
        assertEquals("东四北大街1号", StubServer.store().find("addresses", "userId", uid).get("address").getAsString());
        assertEquals("北京市 北京市 东城区", StubServer.store().find("addresses", "userId", uid).get("dependency").getAsString());
    }
}
