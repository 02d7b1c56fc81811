package com.lanbelor.bluetooth;

import com.lanbelor.bm.session.AccountTestBase;
import com.lanbelor.bm.session.UserManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The bluetooth module's data strategy (whose records the measuring screens stamp with
 * its device name) is the logged-in user, as the app hands it over at start.
 */
public class DataStrategyTest extends AccountTestBase {

    @Test
    public void strategyFollowsTheLoggedInUser() throws Exception {
        String phone = newPhone();
        serverUser(phone, "pw123456");
        loginAs(phone, "pw123456");
        BluetoothDataStrategy strategy = BluetoothPluginManager.getInstance(app()).getDataStrategy();
        assertNotNull(strategy);
        assertEquals(UserManager.getInstance(app()).getUid(), strategy.getDeviceName());
    }
}
