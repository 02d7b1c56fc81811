/*
 * Takes one address through its whole life against the address rows StubServer keeps. The list
 * first shows a pre-stored address, and the edit form adds a second one whose area is filled from
 * the location. The second is then made default and the first deleted. Finally the second is
 * edited with a district picked on the area wheels. Screens are driven by clicking views and
 * launching the intents those clicks produce. Each step waits for the server row or list row to
 * change before going on, using saved and row as lookups into the store and the RecyclerView.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.components.AddressPickerView;
import com.lanbelor.bm.presentation.view.prescription.impl.AddressListActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.EditAddressActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AddressTest extends PrescriptionTestBase {

    /**
     * A new address typed in (area filled in from the GPS fix) is saved and listed; made
     * default; the old one deleted; then edited with an area picked from the app's area data.
     */
    @Test
    public void addressesAreAddedMadeDefaultDeletedAndEdited() throws Exception {
        login();
        // Keeps the id of the pre-stored address so that its loss of default and its deletion can
        // be checked later.
        String old = address();
        AddressListActivity_ list = launch(AddressListActivity_.class,
                new Intent(app(), AddressListActivity_.class).putExtra("for_result", false));
        View root = list.getWindow().getDecorView();
        until("the stored address listed", () -> withText(root, "东四北大街1号") != null);

        EditAddressActivity_ form = launch(EditAddressActivity_.class, click(withText(root, "新增收货地址")));
        TextView area = form.findViewById(R.id.area);
        // The area is filled asynchronously from the location, so the test waits for the exact
        // text before typing the rest of the form.
        until("the located area filled in", () -> "北京市 北京市 东城区".equals(area.getText().toString()));
        ((EditText) form.findViewById(com.lanbelor.im.R.id.name)).setText("张三");
        ((EditText) form.findViewById(R.id.phone)).setText("13912345678");
        ((EditText) form.findViewById(R.id.detail_area)).setText("东四北大街2号");
        shown(form.getWindow().getDecorView(), com.lanbelor.im.R.id.baseheader_func).performClick();
        until("the form closed", form::isFinishing);
        // The area string is stored in the row's dependency field, while the address field holds
        // the street.
        assertEquals("北京市 北京市 东城区", saved("东四北大街2号").get("dependency").getAsString());
        until("the new address listed", () -> withText(root, "东四北大街2号") != null);

        View added = row(withText(root, "东四北大街2号"));
        added.findViewById(R.id.is_default).performClick();
        // isDefault is compared as a string, "1" for the default; after the switch the old row
        // must read "0".
        until("made default", () -> "1".equals(saved("东四北大街2号").get("isDefault").getAsString()));
        assertEquals("0", StubServer.store().find("addresses", "id", old).get("isDefault").getAsString());

        row(withText(root, "东四北大街1号")).findViewById(R.id.delete).performClick();
        until("the old address gone from the list", () -> withText(root, "东四北大街1号") == null);
        assertNull(StubServer.store().find("addresses", "id", old));

        // The edit button's click intent reopens the same form, this time for the saved second
        // address.
        form = launch(EditAddressActivity_.class, click(row(withText(root, "东四北大街2号")).findViewById(R.id.edit)));
        TextView edited = form.findViewById(R.id.area);
        until("the located area filled in", () -> edited.getText().length() > 0);
        edited.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView districts = picker.findViewById(R.id.district);
        // The wheels sit inside an AddressPickerView; walking up the parents from the district
        // wheel reaches it.
        View wheels = districts;
        while (!(wheels instanceof AddressPickerView)) {
            wheels = (View) wheels.getParent();
        }
        AddressPickerView areas = (AddressPickerView) wheels;
        // The picker loads its area data asynchronously, so the index is set only once data is
        // loaded and a district is selected.
        until("the districts of Beijing", () -> areas.isLoaded() && areas.getSelectedDistrict() != null);
        // Index 2 of Beijing's districts is expected to give 朝阳区, as the text checked after OK
        // shows.
        districts.setSelectedIndex(2);
        picker.findViewById(R.id.picker_ok).performClick();
        assertEquals("北京市 北京市 朝阳区", edited.getText().toString());
        ((EditText) form.findViewById(R.id.detail_area)).setText("朝阳路3号");
        shown(form.getWindow().getDecorView(), com.lanbelor.im.R.id.baseheader_func).performClick();
        until("the form closed", form::isFinishing);
        assertEquals("北京市 北京市 朝阳区", saved("朝阳路3号").get("dependency").getAsString());
    }

    /** The user's stored address with that street, or null. */
    private JsonObject saved(String street) {
        // Linear scan over every stored address; the first row matching both user and street is
        // returned, so of two addresses with one street the earlier wins.
        for (JsonObject a : StubServer.store().table("addresses")) {
            if (uid.equals(a.get("userId").getAsString()) && street.equals(a.get("address").getAsString())) {
                return a;
            }
        }
        return null;
    }

    /** The list row holding the view. */
    private static View row(View v) {
        // Climbs from the view until its parent is the RecyclerView, giving the item view that
        // holds the per-row buttons is_default, delete and edit.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
