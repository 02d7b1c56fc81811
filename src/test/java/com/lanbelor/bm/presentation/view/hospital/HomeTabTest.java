/*
 * Tests the home tab and the hospital screens against the stub server, with Robolectric's Geocoder
 * replaced by CityGeocoder so any location resolves to the city and district a test chooses. The
 * location tests reset the app's location singleton, grant permissions, set a GPS fix and log a
 * user in, and only then launch the main screen. Other tests open a hospital's page, its detail
 * page with the introduction, images and map marker, and a department's page. find and itemOf are
 * also used by FindDoctorTest.
 */
package com.lanbelor.bm.presentation.view.hospital;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.data.entity.UniResult;
import com.example.beautifulmumu.AppTestBase;
import com.google.gson.JsonObject;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.presentation.model.impl.HospitalModel;
import com.lanbelor.bm.presentation.view.doctor.ScreenTestBase;
import com.lanbelor.bm.presentation.view.hospital.impl.DepartmentActivity_;
import com.lanbelor.bm.presentation.view.hospital.impl.HospitalActivity;
import com.lanbelor.bm.presentation.view.hospital.impl.HospitalActivity_;
import com.lanbelor.bm.presentation.view.hospital.impl.HospitalDetailActivity;
import com.lanbelor.bm.presentation.view.hospital.impl.HospitalDetailActivity_;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;
import com.lanbelor.bm.presentation.view.treatcenter.impl.TreatCenterDetailActivity_;
import com.lanbelor.bm.session.UserManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's recommendations and city hospitals, a hospital's and a department's pages. */
@Config(shadows = HomeTabTest.CityGeocoder.class)
public class HomeTabTest extends AppTestBase {

    /** The device's geocoder: every fix lies in the city and district a test sets. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * The fields are static, so they persist across tests in the JVM: locatedAt sets both, and
         * tests that don't call it see the last values set.
         */
        static String city = "北京市";
        static String district = "东城区";

        @Implementation
        protected static boolean isPresent() {
            // Under this shadow, Geocoder.isPresent() always answers true.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The coordinates and max are ignored. One address is returned, with both its admin
            // area and its locality set to the city.
            Address a = new Address(Locale.CHINA);
            a.setAdminArea(city);
            a.setLocality(city);
            a.setSubLocality(district);
            return Collections.singletonList(a);
        }
    }

    @Test
    public void homeShowsRecommendedDoctorsAndCentersAndOpensOne() throws Exception {
        Activity main = launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
        until("the recommended doctor and treat centre", () -> ScreenTestBase.item(main, "王丽医生工作室") != null && ScreenTestBase.item(main, "高危妊娠诊疗中心") != null);
        assertEquals(null, ScreenTestBase.item(main, "张华医生工作室")); // not recommended
        View center = ScreenTestBase.item(main, "高危妊娠诊疗中心");
        // find looks for an exact text inside the row only.
        assertNotNull(find(center, "高危妊娠诊疗中心")); // the centre's name once
        center.performClick();
        assertEquals(TreatCenterDetailActivity_.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeShowsHospitalsOfTheLocatedCity() throws Exception {
        // The coordinates go only into the GPS fix; CityGeocoder decides the city and district.
        Activity main = locatedAt("北京市", "东城区", 39.9288, 116.4164);
        until("the city's hospital", () -> hospitalNamed(main, "北京妇产医院") != null);
        assertEquals(null, hospitalNamed(main, "上海市第一妇婴保健院"));
        // its introduction under the name (the server's "introduction", not a blank line)
        assertEquals(StubServer.store().find("hospitals", "id", "1").get("introduction").getAsString(),
                ((TextView) itemOf(hospitalNamed(main, "北京妇产医院")).findViewById(com.example.beautifulmumu.R.id.hospital_desc)).getText().toString());
        itemOf(hospitalNamed(main, "北京妇产医院")).performClick();
        Intent next = nextStarted();
        assertEquals(HospitalActivity_.class.getName(), next.getComponent().getClassName());
        // the area picker's location row names the located city
        Activity list = launch(com.lanbelor.bm.presentation.view.doctor.impl.HospitalForDoctorActivity_.class, new Intent());
        java.lang.reflect.Field popup = list.getClass().getSuperclass().getDeclaredField("areaPopupWindow");
        popup.setAccessible(true);
        TextView row = ((android.widget.PopupWindow) popup.get(list)).getContentView().findViewById(com.example.beautifulmumu.R.id.location);
        // The row joins the admin area and the locality, and CityGeocoder set both to the city,
        // hence the doubled name.
        until("the located city in the area picker", () -> "北京市北京市".equals(row.getText().toString()));
    }

    /** A phone in a district without a hospital sees its city's hospitals. */
    @Test
    public void homeShowsTheCitysHospitalsOutsideTheLocatedDistrict() throws Exception {
        Activity main = locatedAt("上海市", "黄浦区", 31.2304, 121.4737);
        until("the city's hospital in another district", () -> hospitalNamed(main, "上海市第一妇婴保健院") != null);
        assertEquals(null, hospitalNamed(main, "北京妇产医院"));
    }

    /** The logged-in phone's last fix is at the place (in that city and district); the main screen opened there. */
    private static Activity locatedAt(String city, String district, double latitude, double longitude) throws Exception {
        // Set before the app asks for an address; the shadow reads them on each call.
        CityGeocoder.city = city;
        CityGeocoder.district = district;
        // the app's location manager lives as long as the process (Robolectric keeps one across
        // tests): make this test's app start it afresh, as BmApplication does in a new process
        java.lang.reflect.Field instance = Class.forName("com.lanbelor.bm.service.LocationManagerSingleton").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The fresh instance must listen for login before login() runs below, so the login's
        // change of state reaches it.
        com.lanbelor.bm.service.LocationManager.getInstance(app()).listenLoginState();
        android.app.Application phone = app();
        // Both permissions are granted so that the app may read the last known location.
        shadowOf(phone).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) phone.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The fix is in place before the login, and the main screen is launched last.
        login();
        return launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
    }

    @Test
    public void hospitalPageListsDepartmentsAndOpensOne() throws Exception {
        // A bare Activity gives start a context; the intent it starts is then launched as the
        // hospital page.
        Activity caller = launch(Activity.class, new Intent());
        HospitalActivity.start(caller, hospital());
        Activity page = launch(HospitalActivity_.class, nextStarted());
        until("the hospital's departments", () -> find(page, "产科") != null);
        find(page, "产科").performClick();
        assertEquals(DepartmentActivity_.class.getName(), nextStarted().getComponent().getClassName());

        // "more": the two-level list of the hospital's departments
        itemOf(find(page, "产科")).findViewById(com.example.beautifulmumu.R.id.look_more).performClick();
        Activity picker = launch(com.lanbelor.bm.presentation.view.doctor.impl.DepartmentOrDiseaseListActivity_.class, nextStarted());
        until("the hospital's departments in the picker", () -> find(picker, "儿科") != null);
    }

    @Test
    public void hospitalDetailShowsTheServersIntroductionAndMarksItOnTheMap() throws Exception {
        // reached as the user does: a hospital of the list, its page, its details
        Activity list = launch(com.lanbelor.bm.presentation.view.doctor.impl.HospitalForDoctorActivity_.class, new Intent());
        until("the hospital list", () -> find(list, "北京妇产医院") != null);
        itemOf(find(list, "北京妇产医院")).performClick();
        Activity page = launch(HospitalActivity_.class, nextStarted());
        page.findViewById(com.example.beautifulmumu.R.id.detail).performClick();
        Activity detail = launch(HospitalDetailActivity_.class, nextStarted());
        // The expected introduction, phone and coordinates come from hospital 1 in the stub store,
        // so the test follows the stored data rather than fixed texts.
        JsonObject seed = StubServer.store().find("hospitals", "id", "1");
        String intro = seed.get("introduction").getAsString();
        until("the introduction", () -> find(detail, intro) != null);
        assertNotNull("the hospital's phone", find(detail, seed.get("tel").getAsString()));
        // map is a private field of HospitalDetailActivity, read from the launched subclass
        // instance. Exactly one marker must be on screen, at the hospital's coordinates within
        // 1e-6 degrees.
        java.lang.reflect.Field map = HospitalDetailActivity.class.getDeclaredField("map");
        map.setAccessible(true);
        List<com.amap.api.maps2d.model.Marker> markers = ((com.amap.api.maps2d.AMap) map.get(detail)).getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(seed.get("latitude").getAsDouble(), markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(seed.get("longitude").getAsDouble(), markers.get(0).getPosition().longitude, 1e-6);
    }

    @Test
    public void hospitalDetailShowsTheImagesOfItsIntroduction() throws Exception {
        java.io.File png = java.io.File.createTempFile("intro", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            // A 40 by 37 PNG in a temp file; 37 is the height checked at the end.
            android.graphics.Bitmap.createBitmap(40, 37, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        JsonObject seed = StubServer.store().find("hospitals", "id", "1");
        String intro = seed.get("introduction").getAsString();
        // The stored row is changed in place below, so finally puts the introduction back for
        // later tests.
        try {
            Activity list = launch(com.lanbelor.bm.presentation.view.doctor.impl.HospitalForDoctorActivity_.class, new Intent());
            until("the hospital list", () -> find(list, "北京妇产医院") != null);
            itemOf(find(list, "北京妇产医院")).performClick();
            Activity page = launch(HospitalActivity_.class, nextStarted());
            // the details fetched on the detail page bring a picture (the server keeps the markup escaped)
            seed.addProperty("introduction", intro + "&lt;img src=\"" + android.net.Uri.fromFile(png) + "\"&gt;");
            page.findViewById(com.example.beautifulmumu.R.id.detail).performClick();
            Activity detail = launch(HospitalDetailActivity_.class, nextStarted());
            TextView text = detail.findViewById(com.lanbelor.im.R.id.introduction);
            // A one-element array, because the lambda can only capture effectively final locals;
            // it carries the found spans out of the condition.
            android.text.style.ImageSpan[][] pictures = new android.text.style.ImageSpan[1][];
            // The wait ends once the text is Spanned and holds at least one ImageSpan.
            until("the introduction's picture", () -> text.getText() instanceof android.text.Spanned
                    && (pictures[0] = ((android.text.Spanned) text.getText()).getSpans(0, text.length(), android.text.style.ImageSpan.class)).length > 0);
            // the picture itself, not the placeholder of one that failed to load
            assertEquals(37, ((android.graphics.drawable.BitmapDrawable) pictures[0][0].getDrawable()).getBitmap().getHeight());
        } finally {
            seed.addProperty("introduction", intro);
        }
    }

    @Test
    public void departmentPageShowsItsTreatCentres() throws Exception {
        Activity caller = launch(Activity.class, new Intent());
        com.lanbelor.bm.presentation.model.impl.DepartmentModel department = new com.lanbelor.bm.presentation.model.impl.DepartmentModel();
        department.setName("产科");
        com.lanbelor.bm.presentation.view.hospital.impl.DepartmentActivity.start(caller, hospital(), department);
        Activity page = launch(DepartmentActivity_.class, nextStarted());
        until("the department's treat centre", () -> find(page, "高危妊娠诊疗中心") != null);
    }

    static HospitalModel hospital() {
        HospitalModel h = new HospitalModel();
        h.setId("1");
        h.setName("北京妇产医院");
        return h;
    }

    /** A user the server knows, logged in through UserManager. */
    static void login() throws Exception {
        // The mobile number is 13600000000 plus the nanosecond clock modulo 100000000, so a clock
        // ending in 12345678 gives 13612345678, and logins in one run are unlikely to reuse a
        // number.
        String phone = String.valueOf(13600000000L + System.nanoTime() % 100000000L);
        JsonObject u = new JsonObject();
        u.addProperty("id", StubServer.store().newId());
        u.addProperty("mobile", phone);
        u.addProperty("password", "secret1");
        u.addProperty("role", "USER");
        u.addProperty("name", "定位");
        u.addProperty("avatar", "");
        u.addProperty("sex", 0);
        u.addProperty("createTime", "2026-01-01 10:00:00");
        StubServer.store().insert("users", u);
        UserManager users = UserManager.getInstance(app());
        // loggedInProperty may hold null, and Boolean.TRUE.equals treats that as logged out.
        if (Boolean.TRUE.equals(users.loggedInProperty().get())) {
            users.logout(); // a user left by an earlier test: the login must change the state
        }
        // onNext finishes the login on the client: the returned user gets the password, is marked
        // logged in and is stored in UserManager. An error fails the test with AssertionError.
        users.login(phone, "secret1", new rx.Subscriber<UniResult<User>>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(UniResult<User> r) {
                // The user is taken as the first entry of the result's data.
                User user = r.data.get(0);
                user.password = "secret1";
                user.alreadyLogin();
                users.setUser(user);
            }
        });
        // The login counts as done once UserManager reports the new number.
        until("login", () -> phone.equals(users.getPhone()));
    }

    /** The shown TextView with this exact text, or null. */
    public static TextView find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    public static TextView find(View v, String text) {
        // Unlike ScreenTestBase.shows, this matches the exact text, and a view that isn't VISIBLE
        // ends the search of its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A hospital of the city grid by its name, or null. */
    static TextView hospitalNamed(Activity main, String name) {
        View header = main.findViewById(com.example.beautifulmumu.R.id.more);
        // The grid is reached from the more button's grandparent.
        TextView t = header == null ? null : find((View) header.getParent().getParent(), name);
        // A match counts only with the hospital_name id, so the same text elsewhere under that
        // parent is ignored.
        return t != null && t.getId() == com.example.beautifulmumu.R.id.hospital_name ? t : null;
    }

    /** The list row that holds the view (the child of its RecyclerView). */
    public static View itemOf(View v) {
        // The loop climbs parent by parent. A view outside any RecyclerView runs out of View
        // parents and fails with an exception instead of returning.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
