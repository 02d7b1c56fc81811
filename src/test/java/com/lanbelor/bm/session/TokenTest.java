/*
 * Checks that a request made with an expired token still gets an answer. After a normal login,
 * every token the stub server holds is given an expiry of zero and their keys are remembered. A
 * second login must still succeed for the same phone. A token not in the remembered set must then
 * exist with an expiry after the current time.
 */
package com.lanbelor.bm.session;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.User;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import rx.observers.Subscribers;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A call made with an expired token gets a new RPC-TOKEN and is answered after one retry. */
public class TokenTest extends AccountTestBase {

    /**
     * Reads the stub store's private tokens map by reflection; its values are compared with
     * System.currentTimeMillis, so they are expiry times in milliseconds.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Long> tokens() throws Exception {
        Field f = stubs.server.Store.class.getDeclaredField("tokens");
        f.setAccessible(true);
        return (Map<String, Long>) f.get(StubServer.store());
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRetried() throws Exception {
        String phone = newPhone();
        serverUser(phone, "secret1");
        loginAs(phone, "secret1");
        Set<String> old;
        // The store is locked while the map is iterated and changed, because the map is reached
        // past the store's own methods.
        synchronized (StubServer.store()) {
            for (Map.Entry<String, Long> e : tokens().entrySet()) {
                // An expiry of 0 ms is long past, so every token known after the first login
                // counts as expired.
                e.setValue(0L);
            }
            // A copy of the keys is taken, because the live keySet would also show the token
            // created later.
            old = new HashSet<>(tokens().keySet());
        }

        AtomicReference<UniResult<User>> again = new AtomicReference<>();
        UserManager.getInstance(app()).login(phone, "secret1", Subscribers.create(again::set));
        until("the answer after the retry", () -> again.get() != null);
        // A code of 1 and the user's own phone show that the retried call was answered, not just
        // the expiry error.
        assertEquals(1, again.get().code);
        assertEquals(phone, again.get().data.get(0).phone);
        synchronized (StubServer.store()) {
            Set<String> fresh = new HashSet<>(tokens().keySet());
            // What remains after removing the old keys are the tokens the renewal created; at
            // least one must exist.
            fresh.removeAll(old);
            assertFalse(fresh.isEmpty());
            // Any one of the new tokens must expire after the current time.
            assertTrue(tokens().get(fresh.iterator().next()) > System.currentTimeMillis());
        }
    }
}
