// Stand-in for the Apkplug-style plugin API org.osgi.framework.Bundle (its Android flavour, with
// getName/getPackageInfo and a String version), which no registry serves.
package org.osgi.framework;

import android.content.pm.PackageInfo;

/** An installed plugin: its name, version, state and the APK it was installed from. */
public interface Bundle {

    int UNINSTALLED = 1;
    int INSTALLED = 2;
    int RESOLVED = 4;
    int STARTING = 8;
    int STOPPING = 16;
    int ACTIVE = 32;

    String getName();

    String getVersion();

    /** One of the state constants above. */
    int getState();

    void start();

    /** The package information of the plugin's APK (applicationInfo.sourceDir is its file). */
    PackageInfo getPackageInfo();
}
