package com.lanbelor.bm.service;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.session.AccountTestBase;
import com.lanbelor.bm.session.SingletonUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.observers.Subscribers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 77: once the user logs in, the app locates the phone and keeps the latest location. */
public class LocationTrackingTest extends AccountTestBase {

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
    public void loginLeadsToALocation() throws Exception {
        // the phone knows where it is (a GPS fix); the location manager lives as long as the process,
        // so the fix goes to the Application its GPS provider was made with
        Application device = (Application) ((AmapLocationProvider) LocationManager.getInstance(app()).gpsProvider).context.getApplicationContext();
        shadowOf(device).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) device.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);

        AtomicReference<Location> latest = new AtomicReference<>();
        Subscription s = LocationManager.getInstance(app()).subscribeLocation(Subscribers.create(l -> {
            if (l != null) {
                latest.set(l);
            }
        }));
        // ... and it keeps the user manager it was made with
        Field users = SingletonUserManager.class.getDeclaredField("INSTANCE");
        users.setAccessible(true);
        users.set(null, LocationManager.getInstance(app()).userSession);
        String phone = newPhone();
        serverUser(phone, "pw123456");
        loginAs(phone, "pw123456");
        until("a location", () -> latest.get() != null);
        assertEquals(30.27, latest.get().latitude, 0.01);
        s.unsubscribe();
    }
}
