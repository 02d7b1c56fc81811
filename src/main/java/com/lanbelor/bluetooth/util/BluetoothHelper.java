/*
 * Remembers devices as one Gson JSON array under a single key in a private preferences file,
 * newest first, and tells devices apart by address only. Every read parses the whole list, and
 * every change reads it, edits it and writes it back whole. The read and write methods are
 * synchronized on the instance, so two such sequences on the same instance cannot interleave.
 */
package com.lanbelor.bluetooth.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bm.ui.bluetooth.bean.DeviceType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbelor.bluetooth.device.DeviceInfo;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Remembers the devices that were connected, newest first, in the app's preferences.
 */
@EBean(scope = EBean.Scope.Singleton)
public class BluetoothHelper {

    private static final String PREFS = "bluetooth_devices";
    private static final String KEY_DEVICES = "cached_devices";

    @RootContext
    protected Context context;

    /**
     * Gson instances are thread-safe, so one instance is reused for every parse and write.
     */
    private final Gson gson = new Gson();

    /** The remembered devices; what the device-list data source shows. */
    public List<DeviceInfo> getDataStrategy() {
        return getCachedDevices();
    }

    /**
     * The device last stored for the given kind, or null.
     */
    public synchronized DeviceInfo getLastDevice(DeviceType type) {
        // The list is newest first, so the first match is the most recently stored device of that
        // type. Entries with no bean are skipped.
        for (DeviceInfo device : getCachedDevices()) {
            if (device.bean != null && device.bean.type == type) {
                return device;
            }
        }
        return null;
    }

    /**
     * Stores the device first in the list, replacing an entry with the same address.
     */
    public synchronized void storeDevice(DeviceInfo device) {
        List<DeviceInfo> devices = getCachedDevices();
        // Removing any entry with the same address before inserting moves a reconnected device to
        // the front. For example, [B, A] plus a new A becomes [A, B].
        remove(devices, device);
        devices.add(0, device);
        save(devices);
    }

    public synchronized List<DeviceInfo> getCachedDevices() {
        String json = prefs().getString(KEY_DEVICES, null);
        List<DeviceInfo> devices = null;
        if (json != null) {
            // A stored JSON "null" also parses to null and falls back to an empty list below.
            devices = gson.fromJson(json, new TypeToken<List<DeviceInfo>>() {
            }.getType());
        }
        // Each call returns a freshly parsed list. Changing it changes nothing stored until it is
        // passed to save.
        return devices != null ? devices : new ArrayList<DeviceInfo>();
    }

    public synchronized void removeCachedDevice(DeviceInfo device) {
        List<DeviceInfo> devices = getCachedDevices();
        // Writes only when something was removed, so an unknown device leaves the preferences
        // untouched.
        if (remove(devices, device)) {
            save(devices);
        }
    }

    public void deleteDevice(DeviceInfo device) {
        removeCachedDevice(device);
    }

    private boolean remove(List<DeviceInfo> devices, DeviceInfo device) {
        boolean removed = false;
        for (Iterator<DeviceInfo> it = devices.iterator(); it.hasNext(); ) {
            DeviceInfo d = it.next();
            // Every entry with the matching address is removed, not just the first one. Entries
            // without an address never match.
            if (d.address != null && d.address.equals(device.address)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private void save(List<DeviceInfo> devices) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getCachedDevices already sees the change.
        prefs().edit().putString(KEY_DEVICES, gson.toJson(devices)).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
