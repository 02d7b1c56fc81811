// Stand-in for org.zenlavia.Bundle.InstallBundler of the Apkplug-style plugin framework SDK (not served
// by any registry): installs a plugin file shipped in the app's assets into the framework.
package org.zenlavia.Bundle;

import android.content.Context;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.zenlavia.app.FrameworkInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class InstallBundler {

    /** Status handed to the callback after a successful install. */
    public static final int INSTALL_OK = 1;

    private final BundleContext bundleContext;

    public interface InstallCallback {
        void callback(int status, Bundle bundle);
    }

    public InstallBundler(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    /**
     * Copies the asset (assetName or assetName.apk) into the framework as bundle assetName of the given
     * version, then reports it. A missing asset is logged and nothing is reported.
     */
    public void installForAssets(String assetName, String version, Object startLevel, InstallCallback callback) {
        FrameworkInstance.SystemContext system = (FrameworkInstance.SystemContext) bundleContext;
        FrameworkInstance framework = system.getFramework();
        Context context = framework.getContext();
        InputStream in = null;
        try {
            try {
                in = context.getAssets().open(assetName);
            } catch (Exception e) {
                in = context.getAssets().open(assetName + ".apk");
            }
            File target = new File(framework.getBundleDir(), assetName + "-" + version + ".apk");
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
            Bundle bundle = system.add(framework.new InstalledBundle(assetName, version, target));
            if (callback != null) {
                callback.callback(INSTALL_OK, bundle);
            }
        } catch (Exception e) {
            System.err.println("InstallBundler: cannot install [" + assetName + "]: " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
