package com.lanbelor.bm.session;

import com.bm.lib.common.android.data.entity.UniResult;
import com.example.beautifulmumu.AppTestBase;
import com.google.gson.JsonObject;
import com.lanbelor.bm.data.entity.User;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.observers.Subscribers;
import stubs.server.StubServer;

/**
 * Helpers of the account tests: a fresh phone number, a user on the server's replacement, and a
 * log in through the app's own UserManager. The user singleton outlives a test (it is static), so
 * each test starts and ends with none.
 */
public abstract class AccountTestBase extends AppTestBase {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    @Before
    @After
    public void forgetUser() throws Exception {
        Field f = SingletonUserManager.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The Application is made anew for each test, and its onCreate sets Picasso's one instance. */
    @After
    public void forgetPicasso() throws Exception {
        Field f = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
    }

    protected static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** A registered user of the server (as registration leaves it). */
    protected static JsonObject serverUser(String phone, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("id", StubServer.store().newId());
        u.addProperty("mobile", phone);
        u.addProperty("password", password);
        u.addProperty("role", "USER");
        u.addProperty("avatar", "");
        u.addProperty("sex", 0);
        u.addProperty("name", "");
        u.addProperty("createTime", "2026-01-05 10:00:00");
        return StubServer.store().insert("users", u);
    }

    /** The code the server sent by SMS to the phone (what the user reads on the phone). */
    @SuppressWarnings("unchecked")
    protected static String smsSentTo(String phone) throws Exception {
        Field f = stubs.server.Store.class.getDeclaredField("smsCodes");
        f.setAccessible(true);
        Map<String, String> codes = (Map<String, String>) f.get(StubServer.store());
        synchronized (StubServer.store()) {
            return codes.get(phone);
        }
    }

    /** Logs in through UserManager as the login screen does, and keeps the user. */
    protected static UserManager loginAs(String phone, String password) throws Exception {
        UserManager users = UserManager.getInstance(app());
        AtomicReference<UniResult<User>> result = new AtomicReference<>();
        users.login(phone, password, Subscribers.create(result::set));
        until("the login answer", () -> result.get() != null);
        User user = result.get().data.get(0);
        user.password = password;
        user.alreadyLogin();
        users.setUser(user);
        return users;
    }
}
