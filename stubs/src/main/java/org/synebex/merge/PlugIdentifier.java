// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

import com.zenlavia.trust.PlugManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.synebex.sv.Md5Utils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Identifies installed plug-ins: the identification of a package is the upper-case MD5 of its file.
 */
public class PlugIdentifier {

    /**
     * The identification of the installed bundle named (or with the package name) identification,
     * or null when no such bundle is installed.
     */
    public static String resolve(String identification) throws Exception {
        Bundle bundle = find(identification, false);
        return bundle == null ? null : md5(bundle);
    }

    /** The file of the installed bundle whose identification is baseIdentification. */
    public static String getOldFilePath(String baseIdentification) throws Exception {
        Bundle bundle = find(baseIdentification, true);
        if (bundle == null) {
            throw new FileNotFoundException("no installed plug-in with identification " + baseIdentification);
        }
        return bundle.getPackageInfo().applicationInfo.sourceDir;
    }

    private static Bundle find(String key, boolean byMd5) throws Exception {
        BundleContext context = PlugManager.getInstance().getBundleContext();
        if (context == null || key == null) {
            return null;
        }
        for (Bundle bundle : context.getBundles()) {
            if (byMd5 ? key.equalsIgnoreCase(md5(bundle))
                    : key.equals(bundle.getName()) || key.equals(bundle.getPackageInfo().packageName)) {
                return bundle;
            }
        }
        return null;
    }

    private static String md5(Bundle bundle) throws Exception {
        return Md5Utils.computeMd5(new File(bundle.getPackageInfo().applicationInfo.sourceDir)).toUpperCase();
    }
}
