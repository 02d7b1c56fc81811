package com.lanbelor.bm.service;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.session.AccountTestBase;
import com.lanbelor.bm.session.SingletonUserManager;
import com.lanbelor.bm.session.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.observers.Subscribers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each time a user logs in, the app locates the phone and keeps the latest location. */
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
    public void eachLoginLeadsToWhereThePhoneIsThen() throws Exception {
        // the phone knows where it is (a GPS fix); the location manager lives as long as the process,
        // so the fix goes to the Application its GPS provider was made with
        Application device = (Application) ((AmapLocationProvider) LocationManager.getInstance(app()).gpsProvider).context.getApplicationContext();
        shadowOf(device).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) device.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix(30.27, 120.15));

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
        UserManager first = loginAs(phone, "pw123456");
        until("a location", () -> latest.get() != null);
        assertEquals(30.27, latest.get().latitude, 0.01);

        // logged out, the phone moves (Hangzhou to Beijing), another user logs in: where the phone is now
        first.logout();
        shadowOf(lm).simulateLocation(fix(39.92, 116.44));
        String other = newPhone();
        serverUser(other, "pw654321");
        loginAs(other, "pw654321");
        until("the location after the move", () -> Math.abs(latest.get().latitude - 39.92) < 0.01);
        assertEquals(116.44, latest.get().longitude, 0.02);
        s.unsubscribe();
    }

    private static android.location.Location fix(double latitude, double longitude) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
