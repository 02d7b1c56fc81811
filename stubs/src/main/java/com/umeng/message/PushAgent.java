// Stand-in for the Umeng push SDK's com.umeng.message.PushAgent (push service; no registry serves it).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

import java.util.UUID;

/**
 * The device's push registration. No Umeng server is reachable, so registering gives the device
 * a token of its own (kept in the app's preferences) and no message ever arrives; the settings
 * and handlers are kept. Callbacks run on the main thread, as the SDK's do.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private int playSound;
    private int playLights;
    private int playVibrate;
    private boolean enabled = true;
    private boolean debugMode;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    /** The token given at registration, or "" before it. */
    public String getRegistrationId() {
        return prefs().getString("device_token", "");
    }

    /** The UMENG_CHANNEL meta-data of the app, or "Unknown". */
    public String getMessageChannel() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            return channel == null ? "Unknown" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    public void register(final IUmengRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("device_token", token).apply();
        }
        final String registered = token;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(registered);
            }
        });
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    public void setNotificationPlaySound(int mode) {
        this.playSound = mode;
    }

    public void setNotificationPlayLights(int mode) {
        this.playLights = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        this.playVibrate = mode;
    }

    /** Marks the app as started, which the SDK needs for its statistics. */
    public void onAppStart() {
        prefs().edit().putLong("last_app_start", System.currentTimeMillis()).apply();
    }

    public void enable(final IUmengCallback callback) {
        enabled = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void disable(final IUmengCallback callback) {
        enabled = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void setDebugMode(boolean debug) {
        this.debugMode = debug;
    }
}
