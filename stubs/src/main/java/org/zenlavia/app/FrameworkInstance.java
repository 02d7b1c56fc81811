// Stand-in for the plugin host framework org.zenlavia.app.FrameworkInstance (an Apkplug-style OSGi
// framework SDK for Android, not served by any registry). It keeps the installed plugin files and a
// service registry in this process; it does not load plugin code.
package org.zenlavia.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A running framework: its system bundle context, the bundles it holds and the services they publish. */
public class FrameworkInstance {

    private final Context context;
    private final SystemContext systemContext = new SystemContext();

    FrameworkInstance(Context context) {
        this.context = context;
        File[] files = getBundleDir().listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                int dash = name.lastIndexOf('-');
                if (name.endsWith(".apk") && dash > 0) {
                    systemContext.add(new InstalledBundle(name.substring(0, dash), name.substring(dash + 1, name.length() - 4), file));
                }
            }
        }
    }

    public BundleContext getSystemBundleContext() {
        return systemContext;
    }

    public Context getContext() {
        return context;
    }

    /** Directory holding the installed plugin files, named name-version.apk. */
    public File getBundleDir() {
        File dir = new File(context.getFilesDir(), "zenlavia_bundles");
        dir.mkdirs();
        return dir;
    }

    /** Context of this framework that also installs bundles and registers services. */
    public class SystemContext implements BundleContext {
        private final List<Bundle> bundles = new ArrayList<>();
        private final List<Object[]> services = new ArrayList<>();

        @Override
        public synchronized Bundle[] getBundles() {
            return bundles.toArray(new Bundle[0]);
        }

        public synchronized Bundle add(InstalledBundle bundle) {
            for (int i = 0; i < bundles.size(); i++) {
                if (bundles.get(i).getName().equals(bundle.getName())) {
                    bundles.set(i, bundle);
                    return bundle;
                }
            }
            bundles.add(bundle);
            return bundle;
        }

        public FrameworkInstance getFramework() {
            return FrameworkInstance.this;
        }

        /** Publishes a service under a class name with filter properties. */
        public synchronized void registerService(String className, Object service, Map<String, String> properties) {
            services.add(new Object[]{className, service, properties != null ? properties : new HashMap<String, String>()});
        }

        /** The first service of the class whose properties hold key=value (no filter when key is null). */
        @SuppressWarnings("unchecked")
        public synchronized Object findService(String className, String key, String value) {
            for (Object[] entry : services) {
                Map<String, String> props = (Map<String, String>) entry[2];
                if (entry[0].equals(className) && (key == null || value.equals(props.get(key)))) {
                    return entry[1];
                }
            }
            return null;
        }
    }

    /** A plugin file installed in the framework. */
    public class InstalledBundle implements Bundle {
        private final String name;
        private final String version;
        private final File file;
        private int state = INSTALLED;

        public InstalledBundle(String name, String version, File file) {
            this.name = name;
            this.version = version;
            this.file = file;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getVersion() {
            return version;
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public void start() {
            state = RESOLVED;
            state = ACTIVE;
        }

        @Override
        public PackageInfo getPackageInfo() {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            if (info == null) {
                info = new PackageInfo();
                info.packageName = name;
                info.versionName = version;
            }
            if (info.applicationInfo == null) {
                info.applicationInfo = new android.content.pm.ApplicationInfo();
            }
            info.applicationInfo.sourceDir = file.getPath();
            return info;
        }
    }
}
