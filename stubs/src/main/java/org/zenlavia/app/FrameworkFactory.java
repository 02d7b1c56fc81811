// Stand-in for the plugin host framework org.zenlavia.app.FrameworkFactory (an Apkplug-style OSGi
// framework SDK for Android, not served by any registry).
package org.zenlavia.app;

import android.content.Context;

import java.util.List;

/** Starts the single in-process plugin framework. */
public class FrameworkFactory {

    private static final FrameworkFactory INSTANCE = new FrameworkFactory();
    private FrameworkInstance instance;

    public static FrameworkFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Starts (once) the framework for the application; the list holds startup bundles and may be null.
     */
    public synchronized FrameworkInstance start(List<?> startupBundles, Context context) throws Exception {
        if (instance == null) {
            instance = new FrameworkInstance(context.getApplicationContext());
        }
        return instance;
    }
}
