package com.lanbelor.bluetooth;

import com.bm.lib.common.android.data.entity.Page;
import com.google.gson.JsonObject;
import com.lanbelor.bm.data.patient.ContextPatientDataRepository;
import com.lanbelor.bm.service.LocationManager;
import com.lanbelor.bm.session.AccountTestBase;
import com.lanbelor.bm.session.UserManager;

import org.junit.After;
import org.junit.Test;

import stubs.server.StubServer;

public class ProbeXTest extends AccountTestBase {
    @Override
    @After
    public void forgetUser() throws Exception {
        super.forgetUser();
    }

    @Test
    public void probe() throws Exception {
        String phone = newPhone();
        JsonObject user = serverUser(phone, "pw123456");
        loginAs(phone, "pw123456");
        JsonObject patient = new JsonObject();
        patient.addProperty("id", StubServer.store().newId());
        patient.addProperty("userID", user.get("id").getAsString());
        patient.addProperty("name", "王小丫");
        StubServer.store().insert("patients", patient);
        System.out.println("PROBE uid=" + UserManager.getInstance(app()).getUid() + " server id=" + user.get("id"));
        Page page = new Page(); page.page = 1; page.pageSize = 10;
        try {
            Object r = ContextPatientDataRepository.create(app()).listUploads(UserManager.getInstance(app()).getUid(), page).toBlocking().first();
            System.out.println("PROBE patients " + com.bm.lib.common.android.presentation.util.AppUtils.toJson(r));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        try {
            Object sync = field(com.lanbelor.bm.BmApplication.class, "bluetoothSync", app());
            Object us = field(sync.getClass(), "userSession", sync);
            System.out.println("PROBE sync user same=" + (us == UserManager.getInstance(app())) + " uid=" + ((UserManager) us).getUid());
            app().registerReceiver(new android.content.BroadcastReceiver() {
                public void onReceive(android.content.Context c, android.content.Intent i) {
                    System.out.println("PROBE got data " + i.getParcelableArrayListExtra("data"));
                }
            }, new android.content.IntentFilter("com.lanbelor.bluetooth.action.data.patient"));
            android.content.Intent req = new android.content.Intent("com.lanbelor.bluetooth.action.request.patient");
            app().sendBroadcast(req);
            for (int k = 0; k < 100; k++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(30); }
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }

    static Object field(Class<?> c, String name, Object o) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
