/*
 * Shared helpers for booking and order tests that run under Robolectric against a stub server.
 * loginNewUser stores a user with one patient, fixes the device's location and logs in through
 * UserManager. bookImageConsultation then walks the service page, order form, patient picker and
 * cashier, launching each started intent by hand. started and awaitStarted take intents off the
 * started queue to find one screen, and orderOnServer stores an order without booking it.
 */
package com.lanbelor.bm.presentation.view.service;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.AppTestBase;
import com.google.gson.JsonObject;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.presentation.model.impl.DoctorModel;
import com.lanbelor.bm.session.UserManager;

import java.util.concurrent.atomic.AtomicLong;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the booking/order tests share: a logged-in user with one patient, a seed doctor. */
public abstract class OrdersTestSupport extends AppTestBase {

    /**
     * The counter starts at 13700000000 plus up to 99999900 in steps of 100, so every phone is an
     * 11-digit number beginning 137. For example, a nanoTime remainder of 123456 gives
     * 13712345600, and the first login uses 13712345601.
     */
    private static final AtomicLong PHONES = new AtomicLong(13700000000L + (System.nanoTime() % 1000000) * 100);

    /**
     * BmApplication installs Picasso's process-wide instance in onCreate; under Robolectric every
     * test makes a new Application in the same JVM, so the previous one is cleared first.
     */
    @org.junit.After
    public void clearPicassoAfter() throws Exception {
        clearPicasso();
    }

    private static void clearPicasso() throws Exception {
        java.lang.reflect.Field f = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The server knows a new user with one patient; the app logs in through UserManager (on a located device). Returns the uid. */
    protected static String loginNewUser() throws Exception {
        deviceLocated(); // before the login, which starts the app's location tracking
        String phone = String.valueOf(PHONES.incrementAndGet());
        String uid = StubServer.store().newId();
        JsonObject u = new JsonObject();
        u.addProperty("id", uid);
        u.addProperty("mobile", phone);
        u.addProperty("password", "secret1");
        u.addProperty("role", "USER");
        // The name ends with the phone's last four digits, "5601" for 13712345601; the patient
        // below takes the last three, "601".
        u.addProperty("name", "测试" + phone.substring(7));
        u.addProperty("avatar", "");
        u.addProperty("sex", 0);
        u.addProperty("u_totalpoints", 0);
        u.addProperty("u_paypoints", 0);
        u.addProperty("u_level", 1);
        u.addProperty("createTime", "2026-01-01 10:00:00");
        StubServer.store().insert("users", u);
        JsonObject p = new JsonObject();
        p.addProperty("id", StubServer.store().newId());
        p.addProperty("userID", uid);
        p.addProperty("name", "小明" + phone.substring(8));
        p.addProperty("mobile", phone);
        p.addProperty("sex", "1");
        p.addProperty("age", 30);
        p.addProperty("birthDate", "1996-01-01");
        // The patient's userID ties it to this user; pickPatient and orderOnServer look it up by
        // that field.
        StubServer.store().insert("patients", p);

        UserManager users = UserManager.getInstance(app());
        // The callback keeps the password on the returned user, marks it logged in and stores it
        // in UserManager. Unlike PrescriptionTestBase, it rethrows a login error as an
        // AssertionError.
        users.login(phone, "secret1", new rx.Subscriber<com.bm.lib.common.android.data.entity.UniResult<User>>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(com.bm.lib.common.android.data.entity.UniResult<User> r) {
                User user = r.data.get(0);
                user.password = "secret1";
                user.alreadyLogin();
                users.setUser(user);
            }
        });
        // The test waits until UserManager reports the new uid before returning it.
        until("login", () -> uid.equals(users.getUid()));
        return uid;
    }

    /** The device knows where it is (GPS fix, location permission granted). */
    protected static void deviceLocated() {
        // Both permissions and an enabled GPS provider are set before the simulated fix, so the
        // fix arrives on a permitted, enabled provider.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /**
     * Only id and name are set, and every other DoctorModel field keeps its default.
     */
    protected static DoctorModel doctor(String id, String name) {
        DoctorModel d = new DoctorModel();
        d.setId(id);
        d.setName(name);
        return d;
    }

    /** A screen to start others from (as the doctor's page does). */
    protected static Activity caller() {
        // setup() takes a bare Activity through create, start and resume so it can start other
        // screens and receive results.
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes intents off the started queue until one for cls appears, discarding those for other
     * screens. It does not wait: if the queue runs out first, nextStarted gives null and an
     * AssertionError names the missing screen.
     */
    protected static Intent started(Class<?> cls) {
        Intent next = nextStarted();
        while (next != null && !cls.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        if (next == null) {
            throw new AssertionError(cls.getSimpleName() + " was not started");
        }
        return next;
    }

    /** The first RecyclerView under the view, or null. */
    protected static RecyclerView recycler(View v) {
        // The search is depth-first in child order, so the first RecyclerView met is returned even
        // if a later sibling holds another.
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * The patient selection screen was asked for: it opens, the user ticks the row of the user's
     * patient and confirms with the header's OK, and its answer goes back to the caller.
     */
    protected static void pickPatient(Activity caller, String uid) throws Exception {
        // The picker's intent has to be queued already, by the caller's click on rlPatientName
        // before this call.
        Intent intent = started(com.lanbelor.bm.presentation.view.patient.impl.PatientSelectActivity_.class);
        String name = null;
        // The last patient whose userID matches is taken; loginNewUser stores one per user, and
        // name stays null if none matches.
        for (JsonObject p : StubServer.store().table("patients")) {
            if (uid.equals(p.get("userID").getAsString())) {
                name = p.get("name").getAsString();
            }
        }
        String patient = name;
        Activity picker = launch(com.lanbelor.bm.presentation.view.patient.impl.PatientSelectActivity_.class, intent);
        until("the patient's row", () -> com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.item(picker, patient) != null);
        com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.item(picker, patient).findViewById(com.example.beautifulmumu.R.id.checkbox).performClick();
        picker.findViewById(com.lanbelor.im.R.id.baseheader_func).performClick();
        // The two activities were launched separately, so the picker's result code and data are
        // handed to the caller's onActivityResult by hand.
        shadowOf(caller).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Books doctor 1's image-text consultation through the app's screens; returns the cashier's intent. */
    protected static Intent bookImageConsultation(String uid) throws Exception {
        // Routing doctor 1 for IM_SERVICE from a bare caller queues the image-service screen's
        // intent, which started() then picks up.
        com.lanbelor.bm.presentation.geo.ServiceRouter.route(caller(), doctor("1", "王丽"),
                com.lanbelor.bm.data.entity.enums.ServiceCategory.IM_SERVICE);
        com.lanbelor.bm.presentation.view.service.impl.ImageServiceActivity_ service =
                launch(com.lanbelor.bm.presentation.view.service.impl.ImageServiceActivity_.class,
                        started(com.lanbelor.bm.presentation.view.service.impl.ImageServiceActivity_.class));
        ViewGroup prices = service.findViewById(com.example.beautifulmumu.R.id.prices);
        // The packages fill in after launch, so the test waits for at least one before clicking
        // the first.
        until("service packages", () -> prices.getChildCount() > 0);
        prices.getChildAt(0).performClick();
        service.findViewById(com.example.beautifulmumu.R.id.btn).performClick();

        Activity form = launch(com.lanbelor.bm.presentation.view.service.impl.OrderWriteActivity_.class,
                started(com.lanbelor.bm.presentation.view.service.impl.OrderWriteActivity_.class));
        form.findViewById(com.example.beautifulmumu.R.id.rlPatientName).performClick();
        pickPatient(form, uid);
        ((android.widget.EditText) form.findViewById(com.example.beautifulmumu.R.id.editDiseaseName)).setText("妊娠期糖尿病");
        ((android.widget.CheckBox) form.findViewById(com.example.beautifulmumu.R.id.cbDiagnose)).setChecked(true);
        ((android.widget.EditText) form.findViewById(com.example.beautifulmumu.R.id.editDesc)).setText("怀孕二十八周，空腹血糖偏高，想请医生看看饮食怎么控制");
        // The 26-character description clears the at-least-20 check that ConsultBookingTest
        // triggers with a shorter one.
        form.findViewById(com.example.beautifulmumu.R.id.btn).performClick();
        // A one-element array lets the lambda record the intent, since a lambda may capture only
        // effectively final locals.
        Intent[] cashier = new Intent[1];
        // Unlike started(), this polls until a SettlementActivity_ intent shows, dropping intents
        // for other screens along the way.
        until("the cashier", () -> {
            Intent next = nextStarted();
            if (next != null && com.lanbelor.bm.presentation.view.service.impl.SettlementActivity_.class.getName()
                    .equals(next.getComponent().getClassName())) {
                cashier[0] = next;
            }
            return cashier[0] != null;
        });
        return cashier[0];
    }

    /** An order of doctor 1 that the server holds for the user (as a booking leaves it), in the given state. */
    protected static JsonObject orderOnServer(String uid, String cateId, String serviceName, int status) {
        // The user's last stored patient is picked. If uid has none, patient stays null and the
        // name lookup below throws NullPointerException, so loginNewUser must run first.
        JsonObject patient = null;
        for (JsonObject p : StubServer.store().table("patients")) {
            if (uid.equals(p.get("userID").getAsString())) {
                patient = p;
            }
        }
        JsonObject history = new JsonObject();
        history.add("patient", patient);
        history.addProperty("disease", "产后康复");
        history.addProperty("description", "产后三个月腰痛，想咨询康复训练");
        history.add("inquiry", new com.google.gson.JsonArray());
        history.add("images", new com.google.gson.JsonArray());
        JsonObject o = new JsonObject();
        // The "S" prefix plus the current millis and a new store id keeps order ids distinct
        // across tests.
        o.addProperty("orderId", "S" + System.currentTimeMillis() + StubServer.store().newId());
        o.addProperty("uid", uid);
        o.addProperty("doctorId", "1");
        o.addProperty("cateId", cateId);
        o.addProperty("serviceName", serviceName);
        o.addProperty("disease", "产后康复");
        o.addProperty("price", 30.0);
        o.addProperty("status", status);
        o.addProperty("orderCreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
        o.addProperty("orderUserName", patient.get("name").getAsString());
        o.addProperty("tel", patient.get("mobile").getAsString());
        o.add("medicalHistory", history);
        return StubServer.store().insert("orders", o);
    }

    /** Waits until the first RecyclerView on the screen shows at least one row, and returns it. */
    protected static RecyclerView listed(Activity a, String what) throws Exception {
        // Waits until the first RecyclerView found exists and has at least one laid-out child.
        until(what, () -> {
            RecyclerView r = recycler(root(a));
            return r != null && r.getChildCount() > 0;
        });
        return recycler(root(a));
    }

    /** Waits until the app starts the screen (after a server answer), and returns its intent. */
    protected static Intent awaitStarted(Class<?> cls) throws Exception {
        // Each poll takes one intent off the queue, and intents that do not match are discarded
        // for good.
        Intent[] found = new Intent[1];
        until(cls.getSimpleName(), () -> {
            Intent next = nextStarted();
            if (next != null && cls.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
