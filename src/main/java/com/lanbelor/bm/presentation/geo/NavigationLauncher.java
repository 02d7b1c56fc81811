/*
 * Launches navigation in an installed map app by firing a URI intent at the first of two known
 * packages found. The installed-package list is read once per process into a static list the first
 * time a launcher is built, and later launchers reuse it. navigateTo checks that list in a fixed
 * order and throws when neither package is present. Each start method logs a launch failure and
 * rethrows it wrapped with its cause.
 */
package com.lanbelor.bm.presentation.geo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationLauncher {

    public static final String LOG_TAG = "NavigationHandler";

    /**
     * Filled only while empty and never refreshed here, so an app installed after the first
     * launcher is built is not seen until the process restarts.
     */
    private static final List<String> installedPackages = new ArrayList<>();

    public static NavigationLauncher create(Context context){
        // Keeps only the application context, which is why both launches below add
        // FLAG_ACTIVITY_NEW_TASK: starting an activity from a non-activity context requires it.
        return new NavigationLauncher(context.getApplicationContext());
    }

    private final Context context;

    private NavigationLauncher(Context context) {
        this.context = context;
        // Only a construction that finds the list empty queries the package manager; flag 0 asks
        // for no extra package details.
        if (CommonUtils.isEmptyCollection(installedPackages)) {
            List<PackageInfo> packages = context.getPackageManager()
                    .getInstalledPackages(0);

            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    installedPackages.add(packages.get(i).packageName);
                }
            }
        }
    }

    /**
     * latLng must hold at least two values, read as index 0 then index 1. The first package found
     * wins even when both are installed.
     */
    public void navigateTo(String label, double[] latLng) throws Exception {

        if (isInstalled("com.baidu.BaiduMap")){
            startBaiduMap(label, latLng);
        }else if (isInstalled("com.autonavi.minimap")){
            startAmap(label, latLng);
        }else {
            // Reached only when neither package name is in the cached list.
            throw new Exception("\u4f60\u6ca1\u6709\u5b89\u88c5\u5730\u56fe\u4ea7\u54c1\uff0c\u65e0\u6cd5\u8fdb\u884c\u5bfc\u822a");
        }

    }


    private boolean isInstalled(String pkg) {
        return installedPackages.contains(pkg);
    }



    /**
     * Any launch failure is logged and rethrown with the original exception as its cause. The
     * label is percent-encoded before it is placed into the URI.
     */
    private void startBaiduMap(String label, double[] latLng) throws Exception {

        try {
        Intent i = new Intent();
        // The origin is left empty and the destination is given as latitude,longitude plus the
        // label as its name, in walking mode.
        i.setData(Uri.parse(
                "baidumap://map/direction?origin=&destination=" +
                        "latlng:" + latLng[0] + "," + latLng[1] + "|name:"
                        + Uri.encode(label) + "&mode=walking"));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

        } catch (Exception e) {
            Debugger.printLog(LOG_TAG, "\u542f\u52a8\u767e\u5ea6\u5730\u56fe\u5931\u8d25, \u65e0\u6cd5\u8fdb\u884c\u5bfc\u822a", Log.ERROR);
            throw new Exception("\u542f\u52a8\u767e\u5ea6\u5730\u56fe\u5931\u8d25, \u65e0\u6cd5\u8fdb\u884c\u5bfc\u822a", e);
        }
    }


    private void startAmap(String label, double[] latLng) throws Exception {

        try {

            // The destination goes in as dlat and dlon from latLng[0] and latLng[1], with the
            // encoded label as the point name; the other query values are fixed.
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // 将功能Scheme以URI的方式传入data
            intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication=\u6700\u7f8e\u5988\u54aa"
                    + "&poiname=" + Uri.encode(label)
                    + "&dlat=" + latLng[0]
                    + "&dlon=" + latLng[1]
                    + "&dev=0&m=0&t=2"));
            // Pinning the package sends the intent only to that app rather than to any app that
            // claims the scheme.
            intent.setPackage("com.autonavi.minimap");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 启动该页面即可
        context.startActivity(intent);
        } catch (Exception e) {
            Debugger.printLog(LOG_TAG, "\u542f\u52a8\u9ad8\u5fb7\u5730\u56fe\u5931\u8d25, \u65e0\u6cd5\u8fdb\u884c\u5bfc\u822a", Log.ERROR);
            throw new Exception("\u542f\u52a8\u9ad8\u5fb7\u5730\u56fe\u5931\u8d25, \u65e0\u6cd5\u8fdb\u884c\u5bfc\u822a", e);

        }
    }
}
