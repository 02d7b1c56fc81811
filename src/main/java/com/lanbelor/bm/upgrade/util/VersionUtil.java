/*
 * Reads a package's installed version code and version name through PackageManager, and compares a
 * server version code with the installed one. It also reads the label of the context's own
 * application and starts the system installer for an APK file. One instance is shared, and the
 * context and package name it reads are static fields that getInstance sets.
 */
package com.lanbelor.bm.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;

import java.io.File;

/**
 * 工具类，提供当前程序版本信息
 */
public class VersionUtil {

    private static final String LOG_TAG = "VersionUtil";
    private static final VersionUtil instance = new VersionUtil();
    /**
     * Keeps the first context ever passed; later calls cannot replace it.
     */
    private static Context appContext;
    private static String packageName;

    private VersionUtil() {

    }

    /**
     * 获得实例
     */
    public static VersionUtil getInstance(Context context, String PackageName) {
        if (appContext == null)
            appContext = context;
        // Overwritten on every call, so the latest caller of getInstance decides which package all
        // later reads refer to.
        packageName = PackageName;
        return instance;
    }

    /**
     * 获得app的版本编号，获取失败时返回-1
     */
    public int getVersionCode() {
        int versionCode = -1;
        try {
            // The catch turns a package that is not installed into -1 and a log line.
            versionCode = appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, e.getMessage());
        }
        return versionCode;
    }

    /**
     * 获得app的版本名，获取失败时返回空串
     */
    public String getVersionName() {
        String versionName = "";
        try {
            versionName = appContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, e.getMessage());
        }
        return versionName;
    }

    /**
     * 获得APP的名字
     */
    public String getAppName() {
        // Reads the label of the context's own application, not of packageName.
        return appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
    }

    /**
     * 判断服务端的版本是否比本地版本新
     */
    public boolean isNewerVersion(int latestVersionCode) {
        final int localVersionCode = getVersionCode();

        Debugger.printLog(LOG_TAG, "PakageName:" + packageName, Log.ERROR);
        Debugger.printLog(LOG_TAG, "LocalVersionCode:" + localVersionCode, Log.ERROR);
        Debugger.printLog(LOG_TAG, "LatestVersionCode:" + latestVersionCode, Log.ERROR);

        // Strictly greater: equal codes are not newer, and with no local package (-1) any code of
        // 0 or above counts as newer.
        return latestVersionCode > localVersionCode;
    }


    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed when the given context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
