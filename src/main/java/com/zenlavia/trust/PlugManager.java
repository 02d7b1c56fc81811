package com.zenlavia.trust;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.osgi.framework.BundleContext;
import org.synebex.merge.SdkConfig;

/**
 * Entry of the plug-in trust SDK: holds the application context, the framework's bundle context and
 * the public key the plug-in service requests are signed for.
 */
public class PlugManager {

    private static final PlugManager INSTANCE = new PlugManager();

    private Context context;
    private BundleContext bundleContext;

    public static PlugManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, BundleContext bundleContext, String publicKey, boolean debug) {
        this.context = activity.getApplicationContext();
        this.bundleContext = bundleContext;
        SdkConfig.publicKey = publicKey;
        SdkConfig.debug = debug;
    }

    /**
     * Asks for the storage permission the downloads need (Android 6 and later).
     */
    public void requestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    public Context getContext() {
        return context;
    }

    public BundleContext getBundleContext() {
        return bundleContext;
    }
}
