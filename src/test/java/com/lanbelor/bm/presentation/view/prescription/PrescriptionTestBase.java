package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.example.beautifulmumu.AppTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbelor.bm.data.entity.User;
import com.bm.lib.common.android.data.entity.UniResult;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.MyPrescriptionActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_;
import com.lanbelor.bm.session.UserManager;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import rx.Subscriber;
import stubs.server.Store;
import stubs.server.StubServer;

/**
 * Shared set-up of the prescription tests: an account with an order at doctor 1, logged in through
 * UserManager, and a prescription the doctor writes for that order through the doctors' call.
 */
public abstract class PrescriptionTestBase extends AppTestBase {

    /** Each test class starts a new Application in the same sandbox: Picasso's singleton may be set only once. */
    @org.junit.AfterClass
    public static void freshPicasso() throws Exception {
        java.lang.reflect.Field f = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);

    protected String uid;
    protected String phone;

    /** A new account (as registration leaves it on the server), logged in through the app. */
    protected void login() throws Exception {
        // located before logging in: the login's own location request is replayed to later ones
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        locatedInBeijing();
        phone = "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
        Store store = StubServer.store();
        JsonObject user = new JsonObject();
        uid = store.newId();
        user.addProperty("id", uid);
        user.addProperty("mobile", phone);
        user.addProperty("password", "secret1");
        user.addProperty("role", "USER");
        user.addProperty("avatar", "");
        user.addProperty("sex", 0);
        user.addProperty("name", "李芳");
        user.addProperty("u_totalpoints", 0);
        user.addProperty("u_paypoints", 0);
        user.addProperty("u_level", 1);
        user.addProperty("address", "");
        user.addProperty("tags", "");
        user.addProperty("createTime", "2026-01-01 10:00:00");
        store.insert("users", user);
        UserManager users = UserManager.getInstance(app());
        users.login(phone, "secret1", new Subscriber<UniResult<User>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(UniResult<User> r) {
                User u = r.data.get(0);
                u.password = "secret1";
                u.alreadyLogin();
                users.setUser(u);
            }
        });
        until("login", () -> uid.equals(users.getUid()));
    }

    /** An order of the logged-in user at doctor 1, and the prescription doctor 1 writes for it. */
    protected String prescribe() throws Exception {
        Store store = StubServer.store();
        String orderId = "S" + store.newId();
        JsonObject patient = new JsonObject();
        patient.addProperty("id", store.newId());
        patient.addProperty("name", "李芳");
        patient.addProperty("sex", "0");
        patient.addProperty("mobile", phone);
        patient.addProperty("userID", uid);
        patient.addProperty("age", 28);
        JsonObject history = new JsonObject();
        history.add("patient", patient);
        history.addProperty("disease", "妊娠高血压");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("uid", uid);
        order.addProperty("doctorId", "1");
        order.addProperty("cateId", "S-00-01-02");
        order.addProperty("serviceName", "图文咨询");
        order.addProperty("disease", "妊娠高血压");
        order.addProperty("price", 30.0);
        order.addProperty("status", 1);
        order.addProperty("orderCreateTime", "2026-01-01 10:00:00");
        order.add("medicalHistory", history);
        store.insert("orders", order);
        String answer = StubServer.doctor("/zmdoctor/prescription", "writePrescription",
                orderId, "妊娠高血压", Arrays.asList("1", "2"), Arrays.asList(2, 1), "注意休息");
        JsonArray data = new JsonParser().parse(answer).getAsJsonObject().getAsJsonArray("data");
        return data.get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The user's first (so default) delivery address, as adding one leaves it on the server. */
    protected String address() {
        JsonObject a = new JsonObject();
        String id = StubServer.store().newId();
        a.addProperty("id", id);
        a.addProperty("userId", uid);
        a.addProperty("userName", "李芳");
        a.addProperty("mobile", phone);
        a.addProperty("dependency", "北京市 北京市 东城区");
        a.addProperty("address", "东四北大街1号");
        a.addProperty("zipCode", "100010");
        a.addProperty("isDefault", "1");
        StubServer.store().insert("addresses", a);
        return id;
    }

    /** Pharmacist approved the prescription as an online order (orderClass 1) in the given pay state. */
    protected static void approvedOnline(String id, String orderStatus) {
        prescription(id).addProperty("status", "2");
        prescription(id).addProperty("orderClass", 1);
        prescription(id).addProperty("orderStatus", orderStatus);
    }

    /** The stored prescription (test code changes its state where a pharmacist or payment would). */
    protected static JsonObject prescription(String id) {
        return StubServer.store().find("prescriptions", "id", id);
    }

    /** My prescriptions (Account → 我的处方) once the first row shows; that row. */
    protected View firstRow() throws Exception {
        MyPrescriptionActivity_ list = launch(MyPrescriptionActivity_.class, MyPrescriptionActivity_.intent(app()).get());
        View root = list.getWindow().getDecorView();
        until("the prescription in the list", () -> recycler(root).getChildCount() > 0);
        return recycler(root).getChildAt(0);
    }

    /** The intent the preview's buy button sends (list → preview → 立即购买), location allowed. */
    protected Intent purchaseWayIntent() throws Exception {
        firstRow().performClick();
        PrescriptionDetailActivity_ preview = launch(PrescriptionDetailActivity_.class, nextStarted());
        preview.findViewById(R.id.btn).performClick();
        return nextStarted();
    }

    /** The device's GPS fix: Dongcheng, Beijing (near the pharmacies of the seed). */
    protected static void locatedInBeijing() {
        android.location.LocationManager lm = (android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.925);
        here.setLongitude(116.415);
        here.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.Shadows.shadowOf(lm).simulateLocation(here);
    }

    /** The device has no fix at all (location off, or none found yet). */
    protected static void noLocationFix() {
        android.location.LocationManager lm = (android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER,
                android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.PASSIVE_PROVIDER}) {
            org.robolectric.Shadows.shadowOf(lm).setLastKnownLocation(provider, null);
        }
    }

    /** Clicks the view and returns the next activity the app started. */
    protected static Intent click(View v) {
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return nextStarted();
    }

    protected static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) root).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The texts shown under the view (for failure messages). */
    protected static String texts(View root) {
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView) {
            b.append('[').append(((TextView) root).getText()).append(root.getVisibility() == View.VISIBLE ? "" : "(hidden)").append(']');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                b.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The shown view of that id (a screen's header may be hidden under its fragment's), or null. */
    protected static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The shown view whose text contains the words, or null. */
    protected static View withText(View root, String words) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(words)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), words);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
