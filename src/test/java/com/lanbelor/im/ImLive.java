/*
 * Helpers for the IM and live tests. login and paidOrder write rows straight into the stub
 * server's store and then drive the app's own UserManager, so a test starts with a real session
 * and an order on the server. The view helpers read back what a view tree shows. texts walks
 * visible TextViews depth-first, rows scrolls a RecyclerView through every adapter position so
 * unbound rows are reached, and dump renders a tree as indented text. The waiting loops in login
 * and until both idle the main looper in 20 ms steps and give up after 30 seconds.
 */
package com.lanbelor.im;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.session.UserManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.Store;
import stubs.server.StubServer;

/** Helpers of the IM and live tests: an account on the server, logged in through UserManager. */
public final class ImLive {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ImLive() {
    }

    /** Registers a user on the server's replacement and logs in through the app's UserManager; returns its uid. */
    public static String login(String phone) throws Exception {
        Store store = StubServer.store();
        JsonObject row = new JsonObject();
        row.addProperty("id", store.newId());
        row.addProperty("mobile", phone);
        row.addProperty("password", "pw123456");
        row.addProperty("role", "USER");
        row.addProperty("avatar", "");
        row.addProperty("sex", 0);
        // substring(7) keeps the characters from index 7 on, which for an eleven-digit number are
        // its last four. The display name becomes "用户" plus those digits, and a phone shorter than
        // seven characters throws.
        row.addProperty("name", "用户" + phone.substring(7));
        row.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        // The password stored in this row is the one the users.login call below sends.
        store.insert("users", row);
        UserManager users = UserManager.getInstance(RuntimeEnvironment.getApplication());
        AtomicReference<User> got = new AtomicReference<>();
        users.login(phone, "pw123456", new rx.Subscriber<com.bm.lib.common.android.data.entity.UniResult<User>>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { e.printStackTrace(); }
            @Override public void onNext(com.bm.lib.common.android.data.entity.UniResult<User> r) {
                // Only the first user of a non-empty result is kept. An error is printed and
                // leaves got empty.
                if (r.data != null && !r.data.isEmpty()) {
                    got.set(r.data.get(0));
                }
            }
        });
        long end = System.currentTimeMillis() + 30000;
        // Each pass idles the main looper for 20 ms so the login's callbacks can run, and the loop
        // stops as soon as a user is set or 30 seconds have passed.
        while (got.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        User user = got.get();
        user.password = "pw123456";
        user.alreadyLogin();
        users.setUser(user);
        // A last idle lets any work that setUser posted run before the uid is read.
        ShadowLooper.idleMainLooper();
        return users.getUid();
    }

    /** Puts a paid image-text order of the user with the doctor on the server (as booking and paying would). */
    public static String paidOrder(String uid, String doctorId) {
        Store store = StubServer.store();
        JsonObject o = new JsonObject();
        // The id is "S", then the current time in milliseconds, then a fresh store id. The store
        // id keeps two orders made in the same millisecond apart.
        String orderId = "S" + System.currentTimeMillis() + store.newId();
        o.addProperty("orderId", orderId);
        o.addProperty("uid", uid);
        o.addProperty("doctorId", doctorId);
        o.addProperty("cateId", "S-00-01-02");
        o.addProperty("serviceName", "图文咨询");
        o.addProperty("disease", "妊娠期糖尿病");
        o.addProperty("price", 50.0);
        o.addProperty("status", 1);
        o.addProperty("orderCreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        o.add("medicalHistory", new JsonObject());
        store.insert("orders", o);
        return orderId;
    }

    /** The items the list's adapter holds (what the user can scroll through). */
    public static int count(RecyclerView list) {
        // A list with no adapter counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The fragment of that type the activity holds, or null. */
    public static <F extends android.support.v4.app.Fragment> F fragment(android.support.v4.app.FragmentActivity a, Class<F> type) {
        // Pending transactions run first, so a fragment added by a just-made click is already in
        // the manager's list.
        a.getSupportFragmentManager().executePendingTransactions();
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The first fragment that is an instance of type is returned, subclasses included. If
            // no fragment matches, the method returns null.
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; on time-out the failure shows what the screen holds. */
    public static void until(String what, View root, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // Boolean.TRUE.equals treats a null result as not yet true. The condition is checked
            // after each idle, so one that already holds returns after a single 20 ms idle.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        // The failure lists only the texts under root, so passing the view being checked narrows
        // what the message shows.
        throw new AssertionError("timed out waiting for " + what + "; the screen shows " + texts(root));
    }

    /** The texts of every row of the list, scrolling each row into view. */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            // Each position is scrolled into view and the looper idled so its holder gets bound. A
            // position whose holder is still null is skipped rather than failing.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                out.addAll(texts(holder.itemView));
            }
        }
        return out;
    }

    /** All texts shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Visibility is checked on each TextView alone. The recursion below also enters hidden
        // groups, so a visible text inside a hidden parent is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are visited depth-first in index order, so the texts come out in the
                // tree's child order.
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String dump(View view) {
        StringBuilder sb = new StringBuilder();
        dump(view, 0, sb);
        return sb.toString();
    }

    private static void dump(View view, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // An id without a resource entry name prints "#?" instead of throwing.
            try { sb.append(" #").append(view.getResources().getResourceEntryName(view.getId())); } catch (Exception e) { sb.append(" #?"); }
        }
        // "[gone]" marks any state other than VISIBLE, INVISIBLE included.
        if (view.getVisibility() != View.VISIBLE) sb.append(" [gone]");
        if (view instanceof TextView) sb.append(" '").append(((TextView) view).getText()).append("'");
        // items=-1 marks a RecyclerView with no adapter, which keeps it apart from an empty
        // adapter with 0.
        if (view instanceof RecyclerView) sb.append(" items=").append(((RecyclerView) view).getAdapter() == null ? -1 : ((RecyclerView) view).getAdapter().getItemCount());
        sb.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1, sb);
        }
    }

    public static String dump(Activity a) {
        // The dump starts from the decor view, so it covers the whole window.
        return dump(a.getWindow().getDecorView());
    }
}
