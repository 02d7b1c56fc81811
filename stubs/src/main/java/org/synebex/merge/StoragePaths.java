// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

import android.os.Environment;

import java.io.File;

/** Where plug-in packages and patches are downloaded (the file name is their MD5). */
public class StoragePaths {
    public static String DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "zenlavia" + File.separator + "download" + File.separator;
}
