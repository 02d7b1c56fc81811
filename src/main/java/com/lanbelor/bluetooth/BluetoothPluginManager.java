/*
 * Starts a plugin framework and makes sure one bundle is installed and running. On its first call,
 * getInstance builds the singleton through the subclass factory, which fills the static context
 * and helper and then calls afterInject; that starts the framework with the context, keeps its
 * system bundle context and triggers installPlugins. installPlugin looks the bundle up by name,
 * installs it from assets when it is absent or older than the target version, and starts the
 * installed or existing bundle. initPlugin is called separately with an activity and hands the
 * same bundle context to PlugManager. Exceptions at each stage are printed and swallowed.
 */
package com.lanbelor.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zenlavia.trust.PlugManager;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.DateUtils;
import com.lanbelor.bluetooth.util.BluetoothHelper;

import java.text.Collator;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.zenlavia.Bundle.InstallBundler;
import org.zenlavia.app.FrameworkFactory;
import org.zenlavia.app.FrameworkInstance;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * 蓝牙插件管理
 */
@EBean(scope = EBean.Scope.Singleton)
public class BluetoothPluginManager{

    private static final String TAG = "BluetoothManager";

    public FrameworkInstance framework;

    /**
     * Captured from the framework; installPlugin, findBundle and initPlugin read it, and it stays
     * null if the framework fails to start.
     */
    private BundleContext bundleContext;

    private static final String STRATEGY_PLUGIN_NAME = "蓝牙数据处理策略";

    private static final String PLUGIN_BUNDLE_NAME = "lanbelor_bt_plugin";

    private static final String PLUGIN_VERSION = "1.7.2";

    /**
     * Static, so shared with the subclass; injectBeans sets it before afterInject runs, and
     * getContext returns it.
     */
    @SuppressLint("StaticFieldLeak")
    @RootContext
    static Context appContext;

    @SuppressLint("StaticFieldLeak")
    @Bean
    static BluetoothHelper util;

    private  BluetoothDataStrategy dataStrategy;

    /**
     * Every caller gets the same subclass singleton, built with the application context.
     */
    public static BluetoothPluginManager getInstance(Context context) {
        return WeightListPresenterFactory.createInstance(context);
    }

    @AfterInject
    protected void afterInject() {
        initFramework();
    }

    public void setDataStrategy(BluetoothDataStrategy strategy) {
        this.dataStrategy = strategy;
    }

    public BluetoothDataStrategy getDataStrategy() {
        return dataStrategy;
    }

    private void initFramework(){
        try {
            Debugger.printLog("PLUGIN", "初始化插件组件开始:" + DateUtils.formatDefault(new Date()), Log.INFO);
            // appContext must already be set here, which is why injectBeans assigns it before
            // calling afterInject.
            framework = FrameworkFactory.getInstance().start(null, appContext);
            bundleContext = framework.getSystemBundleContext();
            Debugger.printLog("PLUGIN", "初始化插件组件结束:" + DateUtils.formatDefault(new Date()), Log.INFO);
            installPlugins();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initPlugin(Activity activity){
        try {
            // Uses bundleContext from initFramework, so the framework must have started before
            // this is called.
            PlugManager.getInstance().init(activity, bundleContext, "MIGdMA0GCSqGSIb3DQEBAQUAA4GLADCBhwKBgQDgWu9MW3EqayiJ6y2T2aGsdXmcpH8+o/umYszwGDInNxtmy0olQMH+JOHNlzQ934OAKK24OqJE2yotLejrpkBv5TLWOtVUCFfQvJBN75JmvkX+3U22gGNV0+LodHqXg5nySnlss5KPZH06rxrzm6bXKAhZ+fLlwvGv8LjtKe320wIBAw==", false);
            PlugManager.getInstance().requestPermission(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    protected void installPlugins(){
        try {
            Debugger.printLog("PLUGIN", "安装插件开始:" + DateUtils.formatDefault(new Date()), Log.INFO);
            Debugger.printSimpleLog("初始化插件开始---------");
            installPlugin(STRATEGY_PLUGIN_NAME, PLUGIN_BUNDLE_NAME, PLUGIN_VERSION);
            Debugger.printLog("PLUGIN", "安装插件结束:" + DateUtils.formatDefault(new Date()), Log.INFO);
            // Runs once installPlugin returns, which can be before the asset install finishes and
            // the bundle starts.
            onPluginsInstalled();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Debugger.printSimpleLog("初始化插件结束---------");
        }
    }

    private void onPluginsInstalled() {
        //All plugins are installed;
    }

    private void installPlugin(String bundleName, String assetName, String version) {
        Bundle bundle = findBundle(bundleContext, bundleName);
        // Example: with no bundle of that name, or with 1.7 installed against target 1.7.2, the
        // bundle is installed from assets; with 1.7.2 or newer installed, the existing bundle is
        // only started.
        if (bundle == null || isVersionOlder(bundle, version)) {
            Debugger.printSimpleLog("安装本地插件[" + assetName + "]");
            new InstallBundler(bundleContext).installForAssets(assetName, version, null, (status, installedBundle) -> {
                Debugger.printSimpleLog(String.format(Locale.getDefault(), "安装[%s]插件完毕, 状态:%d", installedBundle.getName(), status));
                startPlugin(installedBundle);
            });
        } else {
            startPlugin(bundle);
        }
    }

    private boolean isVersionOlder(Bundle bundle, String version) {
        Collator collator = Collator.getInstance();
        // Older means the installed version sorts before the target, comparing dot-separated
        // components numerically, and non-numeric ones under the default locale's Collator.
        String[] installed = String.valueOf(bundle.getVersion()).split("\\.");
        String[] target = version.split("\\.");
        for (int i = 0; i < Math.max(installed.length, target.length); i++) {
            String a = i < installed.length ? installed[i] : "0";
            String b = i < target.length ? target[i] : "0";
            int c;
            // Up to 18 digits always fits in a long, so parseLong cannot overflow; longer or
            // non-numeric parts fall back to the Collator.
            if (a.matches("\\d{1,18}") && b.matches("\\d{1,18}")) {
                c = Long.compare(Long.parseLong(a), Long.parseLong(b));
            } else {
                c = collator.compare(a, b);
            }
            // The first differing part decides, and missing parts count as 0: 1.7.10 against 1.7.2
            // stops at 10 versus 2 and is not older, while 1.7 against 1.7.2 compares 0 with 2 and
            // is older.
            if (c != 0) {
                return c < 0;
            }
        }
        return false;
    }

    @Background
    protected void startPlugin(Bundle bundle) {
        try {
            Debugger.printSimpleLog(String.format(Locale.getDefault(), "开始启动插件[%s]", bundle.getName()));
            bundle.start();
            Debugger.printSimpleLog(String.format(Locale.getDefault(), "启动插件[%s]完毕,状态为:%s", bundle.getName(), bundle.getState()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bundle findBundle(BundleContext context, String name) {
        // Returns the first bundle whose name matches; calling equals on the argument tolerates
        // bundles with a null name.
        final Bundle[] bundles = context.getBundles();
        for (Bundle bundle : bundles) {
            if (name.equals(bundle.getName())) {
                return bundle;
            }
        }
        return null;
    }

    /**
     * Both return the static fields, which are null until the singleton has been created.
     */
    public static Context getContext(){return appContext;}
    public static BluetoothHelper getUtil(){return util;}
}
