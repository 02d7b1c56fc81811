/*
 * Saves weight records for patients straight through the repository, then walks from the scale
 * screen to the patient list and on to one patient's history screen, reading each of its four tabs
 * through tab. forgetUser is overridden as an empty @Before so the user manager the app made
 * survives into the test, and the parent's cleanup runs in @After instead. A second test runs the
 * helper's upgrade and checks a saved record is still there.
 */
package com.lanbelor.bluetooth;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.data.db.DbHelperBase;
import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bluetooth.data.db.DatabaseHelper;
import com.lanbelor.bluetooth.data.entity.Weight;
import com.lanbelor.bluetooth.data.repository.WeightRepositoryBinder;
import com.lanbelor.bluetooth.presentation.view.BluetoothPatientListActivity_;
import com.lanbelor.bluetooth.presentation.view.weight.impl.BluetoothWeightNewActivity_;
import com.lanbelor.bluetooth.presentation.view.weight.impl.WeightHistoryActivity_;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * From the scale screen the user opens the patient list (the module asks the app for the
 * user's patients), taps one of two patients and reads her saved records of the month in each of
 * the four tabs (weight change, BMI, body fat, muscle).
 */
public class WeightHistoryTest extends AccountTestBase {

    /** Keeps the user manager the app made at start and handed its parts (one app, one user manager). */
    @Override
    @Before
    public void forgetUser() {
    }

    @After
    public void forgetAppUser() throws Exception {
        // Runs the parent's cleanup after the test, since the overriding @Before skips it at the
        // start.
        super.forgetUser();
    }

    @Test
    public void patientsRecordsShowInEachTab() throws Exception {
        String phone = newPhone();
        JsonObject user = serverUser(phone, "pw123456");
        loginAs(phone, "pw123456");
        String wang = patient(user, "王小丫");
        String li = patient(user, "李大妞");
        // Two records for the first patient and one for the second; each tab then must show
        // exactly the first patient's two, so the other's record must not leak in.
        save(wang, 62.5, 24.4, 23.5, 41.2);
        save(wang, 63.0, 24.6, 24.0, 41.8);
        save(li, 55.0, 21.5, 20.0, 38.0);

        BluetoothWeightNewActivity_ scale = launch(BluetoothWeightNewActivity_.class, new Intent(app(), BluetoothWeightNewActivity_.class));
        // The header's function button on the scale screen starts the patient list.
        scale.findViewById(com.lanbelor.im.R.id.baseheader_func).performClick();
        Intent toList = nextStarted();
        assertEquals(BluetoothPatientListActivity_.class.getName(), toList.getComponent().getClassName());
        BluetoothPatientListActivity_ patients = launch(BluetoothPatientListActivity_.class, toList);
        RecyclerView list = patients.findViewById(R.id.mRecyclerView);
        // Two children mean both of the user's patients from the stub server are listed.
        until("the user's two patients", () -> list.getChildCount() == 2);
        assertEquals("王小丫", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent toHistory = nextStarted();
        assertEquals(WeightHistoryActivity_.class.getName(), toHistory.getComponent().getClassName());

        // The controller is kept, not just the activity, so the screen can be recreated below.
        ActivityController<WeightHistoryActivity_> screen = Robolectric.buildActivity(WeightHistoryActivity_.class, toHistory).setup();
        WeightHistoryActivity_ history = screen.get();
        assertEquals("王小丫", ((TextView) history.findViewById(R.id.baseheader_title)).getText().toString());
        assertEquals(4, ((TabLayout) history.findViewById(R.id.tabLayout)).getTabCount());
        ViewPager pager = history.findViewById(R.id.pager);
        // Weights show with two decimals: 62.5 becomes "62.50".
        assertEquals(Arrays.asList("62.50", "63.00"), tab(pager, 0));
        // the chart runs in the order the readings were saved
        RecyclerView weights = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.mRecyclerView);
        List<Float> points = new ArrayList<>();
        for (com.github.mikephil.charting.data.Entry point : ((com.github.mikephil.charting.data.LineDataSet) ((com.github.mikephil.charting.charts.LineChart)
                weights.getChildAt(1).findViewById(R.id.chart)).getData().getDataSetByIndex(0)).getValues()) {
            points.add(point.getY());
        }
        assertEquals(Arrays.asList(62.5f, 63.0f), points);
        // BMI shows with one decimal, body fat with one decimal and a percent sign, muscle with
        // one decimal.
        assertEquals(Arrays.asList("24.4", "24.6"), tab(pager, 1));
        assertEquals(Arrays.asList("23.5%", "24.0%"), tab(pager, 2));
        assertEquals(Arrays.asList("41.2", "41.8"), tab(pager, 3));

        // turned, the screen is built anew with the tabs from their saved state, still hers
        ViewPager turned = screen.recreate().get().findViewById(R.id.pager);
        assertEquals(Arrays.asList("41.2", "41.8"), tab(turned, 3));
    }

    /** An app update that raises the database version checks each table and keeps the saved records. */
    @Test
    public void recordsStayThroughDatabaseUpgrade() throws Exception {
        // "p-upgrade" is not a stub-server patient; only the local database row matters here.
        save("p-upgrade", 62.5, 24.4, 23.5, 41.2);
        DbHelperBase helper = DatabaseHelper.getInstance(app());
        // Runs the upgrade from version 3 to 4 on the live database and connection source.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 3, 4);
        // Queries by the _uid column, where the record's uid field, the patient id, is stored.
        List<Weight> kept = helper.getDao(Weight.class).queryForEq("_uid", "p-upgrade");
        assertEquals(1, kept.size());
        assertEquals(62.5, kept.get(0).weight, 0);
    }

    /**
     * Inserts a patient of the logged-in user into the stub server's patients table, with a fixed
     * height of 160, and returns the new id, which save then uses as a record's uid.
     */
    private static String patient(JsonObject user, String name) {
        JsonObject patient = new JsonObject();
        patient.addProperty("id", StubServer.store().newId());
        patient.addProperty("userID", user.get("id").getAsString());
        patient.addProperty("name", name);
        patient.addProperty("height", 160);
        StubServer.store().insert("patients", patient);
        return patient.get("id").getAsString();
    }

    /** A record of today, as the scale screen saves it for the patient. */
    private static void save(String patientId, double weight, double bmi, double fat, double muscle) {
        Weight record = new Weight();
        record.id = StubServer.store().newId();
        record.uid = patientId;
        // Dated today, so the record falls in the current month the history tabs show.
        record.date = DateUtils.formatDate(new Date());
        record.weight = weight;
        record.bmi = bmi;
        record.fat = fat;
        record.muscle = muscle;
        WeightRepositoryBinder.create(app()).saveEntity(record).toBlocking().first();
    }

    /** The tab's month title, then the values of its rows (in order of value) with today's date. */
    private static List<String> tab(ViewPager pager, int position) throws Exception {
        // Switches without smooth scrolling, then idles the main looper so the tab's fragment and
        // its list are laid out before being read.
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager's id and the
        // position, so this finds the fragment for that tab.
        RecyclerView rows = ((FragmentActivity) pager.getContext()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView().findViewById(R.id.mRecyclerView);
        // Four children: rows 0 and 1 precede the records, which are rows 2 and 3.
        until("the month's two records", () -> rows.getChildCount() == 4);
        assertEquals(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(new Date()),
                ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        List<String> values = new ArrayList<>();
        for (int i = 2; i < 4; i++) {
            assertEquals(DateUtils.formatDate(new Date()), ((TextView) rows.getChildAt(i).findViewById(R.id.time)).getText().toString());
            values.add(((TextView) rows.getChildAt(i).findViewById(R.id.value)).getText().toString());
        }
        // Sorted so the result does not depend on row order; as strings "62.50" sorts before
        // "63.00" because they have the same length.
        Collections.sort(values);
        return values;
    }
}
