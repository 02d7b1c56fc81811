package com.lanbelor.bluetooth;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bluetooth.presentation.view.BluetoothPatientListActivity_;
import com.lanbelor.bluetooth.presentation.view.weight.impl.BluetoothWeightNewActivity_;
import com.lanbelor.bluetooth.presentation.view.weight.impl.WeightHistoryActivity_;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * Job 72: from the scale screen the user opens the patient list (the module asks the app for the
 * user's patients) and a patient's weight history with its four chart tabs.
 */
public class WeightHistoryTest extends AccountTestBase {

    /** Keeps the user manager the app made at start and handed its parts (one app, one user manager). */
    @Override
    @Before
    public void forgetUser() {
    }

    @After
    public void forgetAppUser() throws Exception {
        super.forgetUser();
    }

    @Test
    public void patientListOpensWeightHistory() throws Exception {
        String phone = newPhone();
        JsonObject user = serverUser(phone, "pw123456");
        loginAs(phone, "pw123456");
        JsonObject patient = new JsonObject();
        patient.addProperty("id", StubServer.store().newId());
        patient.addProperty("userID", user.get("id").getAsString());
        patient.addProperty("name", "王小丫");
        patient.addProperty("height", 162);
        StubServer.store().insert("patients", patient);

        BluetoothWeightNewActivity_ scale = launch(BluetoothWeightNewActivity_.class, new Intent(app(), BluetoothWeightNewActivity_.class));
        scale.findViewById(com.lanbelor.im.R.id.baseheader_func).performClick();
        Intent toList = nextStarted();
        assertEquals(BluetoothPatientListActivity_.class.getName(), toList.getComponent().getClassName());

        BluetoothPatientListActivity_ patients = launch(BluetoothPatientListActivity_.class, toList);
        RecyclerView list = patients.findViewById(R.id.mRecyclerView);
        until("the user's patient", () -> list.getAdapter().getItemCount() == 1);
        until("the patient row", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent toHistory = nextStarted();
        assertEquals(WeightHistoryActivity_.class.getName(), toHistory.getComponent().getClassName());

        WeightHistoryActivity_ history = launch(WeightHistoryActivity_.class, toHistory);
        assertEquals("王小丫", ((TextView) history.findViewById(R.id.baseheader_title)).getText().toString());
        assertEquals(4, ((TabLayout) history.findViewById(R.id.tabLayout)).getTabCount());
    }
}
