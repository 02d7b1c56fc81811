/*
 * Feeds readings straight into the listener the measuring fragment gave the connector, then checks
 * the screen and the temperature repository; a second test rewrites the readings' table to an
 * older column set and runs the upgrade. The computation scheduler is swapped for a TestScheduler,
 * so the minute after which the record is saved passes by advancing virtual time, and realClock
 * resets the hooks after each test.
 */
package com.lanbelor.bluetooth;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.bm.lib.common.android.data.db.DbHelperBase;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.ui.bluetooth.bean.TempData;
import com.bm.ui.bluetooth.listeners.OnDataProcessedListener;
import com.example.beautifulmumu.R;
import com.lanbelor.bluetooth.api.dto.TemperatureDto;
import com.lanbelor.bluetooth.connect.BluetoothConnector;
import com.lanbelor.bluetooth.data.db.DatabaseHelper;
import com.lanbelor.bluetooth.data.repository.TemperatureRepositoryBinder;
import com.lanbelor.bluetooth.presentation.view.measure.TemperatureFragment;
import com.lanbelor.bluetooth.presentation.view.temp.impl.BluetoothTempNewActivity_;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A thermometer reading (what the device strategy hands the connector's listener) shows
 * live, and the minute's readings are saved to the local DB as one averaged record.
 */
public class TemperatureMeasureTest extends AccountTestBase {

    @After
    public void realClock() {
        RxJavaHooks.reset();
    }

    @Test
    public void readingsShowAndAMinuteIsSavedAveraged() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler now gets the test clock, so timers on it
        // fire only when the clock is advanced.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        String phone = newPhone();
        serverUser(phone, "pw123456");
        loginAs(phone, "pw123456");

        BluetoothTempNewActivity_ screen = launch(BluetoothTempNewActivity_.class, new Intent(app(), BluetoothTempNewActivity_.class));
        OnDataProcessedListener device = deviceListener(screen.getSupportFragmentManager().findFragmentByTag("HELPER"));
        // no device was connected, so the connector reports a one-shot (ONCE) device
        device.onDataProcessed(Arrays.asList(new TempData(36.64)));
        // A reading of 36.64 is shown as "36.6", one decimal place.
        until("the reading on screen", () -> "36.6".equals(((TextView) screen.findViewById(R.id.tvTemp)).getText().toString()));

        // Moves virtual time by a full minute; only work on the computation scheduler sees it.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        Page page = new Page();
        page.page = 1;
        page.pageSize = 20;
        TemperatureRepositoryBinder db = TemperatureRepositoryBinder.create(app());
        // The save runs asynchronously after the minute, so the first page of up to 20 records is
        // polled until it is not empty, then read again for the asserts.
        until("the minute's record in the DB", () -> {
            List<TemperatureDto> saved = db.page(screen.getMeasureUserId(), page).toBlocking().first().data;
            return saved != null && !saved.isEmpty();
        });
        List<TemperatureDto> saved = db.page(screen.getMeasureUserId(), page).toBlocking().first().data;
        assertEquals(1, saved.size());
        // With a single reading, the average is that reading: 36.64 / 1 = 36.64.
        assertEquals(36.64, saved.get(0).value, 0.001);
    }

    /** An update that finds the readings' table of an older shape rebuilds it and puts the readings back. */
    @Test
    public void readingsStayWhenTheirTableIsRebuiltInAnUpgrade() throws Exception {
        TemperatureRepositoryBinder db = TemperatureRepositoryBinder.create(app());
        TemperatureDto reading = new TemperatureDto();
        reading.userId = "t-" + System.nanoTime();
        reading.deviceMac = "p-rebuilt";
        reading.value = 36.8;
        db.save(reading).toBlocking().first();
        DbHelperBase helper = DatabaseHelper.getInstance(app());
        SQLiteDatabase sqlite = helper.getWritableDatabase();
        // the older version's table had no column for the raw value
        sqlite.execSQL("CREATE TABLE old_temperature AS SELECT _id, _pid, _uid, _startTime, _endTime, _temperature FROM Table_Temperature");
        sqlite.execSQL("DROP TABLE Table_Temperature");
        sqlite.execSQL("ALTER TABLE old_temperature RENAME TO Table_Temperature");
        // Runs the helper's upgrade from version 3 to 4 on the database that now holds the
        // older-shaped table.
        helper.onUpgrade(sqlite, helper.getConnectionSource(), 3, 4);

        Page page = new Page();
        page.page = 1;
        page.pageSize = 20;
        List<TemperatureDto> kept = db.page("p-rebuilt", page).toBlocking().first().data;
        assertEquals(1, kept.size());
        assertEquals(36.8, kept.get(0).value, 0.001);
        // The note, never set on the saved reading, comes back null after the rebuild.
        assertNull(kept.get(0).note);
    }

    /** The listener the measuring fragment handed the connector (the plug-in's strategy calls it). */
    private static OnDataProcessedListener deviceListener(Object measuring) throws Exception {
        // Reads two private fields by name, so renaming deviceManager in the fragment or
        // dataProcessedListener in the connector breaks this lookup.
        Field c = TemperatureFragment.class.getDeclaredField("deviceManager");
        c.setAccessible(true);
        Field l = BluetoothConnector.class.getDeclaredField("dataProcessedListener");
        l.setAccessible(true);
        return (OnDataProcessedListener) l.get(c.get(measuring));
    }
}
