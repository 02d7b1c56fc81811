// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Loads (or creates once and keeps) this installation's device id into DeviceCache. */
public class DeviceIdLoader {

    public static synchronized void load(Context context, String publicKey) {
        if (DeviceCache.deviceId != null || context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("zenlavia_device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        DeviceCache.deviceId = id;
    }
}
