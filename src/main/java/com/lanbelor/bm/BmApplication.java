/*
 * Sets up the app process. The constructor writes global defaults (debug flag, storage folder,
 * server URLs) into AspectDefaults before any component runs. onCreate then wires up the helpers
 * the rest of the app reaches statically: chat connection, data file download, notification and
 * Bluetooth bridges, consult service, login-state listening, the shared Picasso, Gson adapters,
 * analytics and push. The helpers are kept in fields so that onTerminate can stop or unregister
 * each one that was created.
 */
package com.lanbelor.bm;

import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.bm.lib.common.android.analytics.AnalyticsHelper;
import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.analytics.AnalyticsFactory;
import com.lanbelor.bm.consult.ConsultService;
import com.lanbelor.bm.push.PushRouter;
import com.lanbelor.bm.consult.ConsultServiceFactory;
import com.lanbelor.bm.bluetooth.BluetoothPatientSync;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bm.session.BluetoothDataStub;
import com.lanbelor.bm.service.LocationManager;
import com.lanbelor.bm.startup.NotificationHandler;
import com.lanbelor.bm.util.DataFileLoader;
import com.lanbelor.bm.util.GsonAdapterRegistry;
import com.lanbelor.bm.util.ImConnector;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.OssRequestTransformer;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 应用程序入口
 */

public class BmApplication extends MultiDexApplication {

    private static final String LOG_TAG = "App";

    /**
     * Set in onCreate only in the main process and never cleared, so it stays null in other
     * processes. The aspects read it for a Context, so they need onCreate to have run first.
     */
    public static BmApplication instance;

    private NotificationHandler startupManager;

    private BluetoothPatientSync bluetoothSync;

    private ConsultService consultManager;

    private LocationManager dataManager;

    /**
     * Runs in every process, before onCreate and its process checks. The File constructor joins
     * the child "/bmv2" under the external storage root. Passing true selects the production URL
     * set.
     */
    public BmApplication() {
        AspectDefaults.setDebugMode(false);
        AspectDefaults.setStoragePath(new File(Environment.getExternalStorageDirectory(), "/bmv2").getAbsolutePath());
        setServerUrls(true);
    }

    /**
     * Writes five endpoints into AspectDefaults: base, image auth, OSS, image upload and the
     * playback prefix. True picks the production set and false picks the test set.
     */
    private void setServerUrls(boolean isProduce){
        if(isProduce){
            // 主站基本 URL
            AspectDefaults.setBaseUrl("https://service.prod-host.example");
            // 图片鉴权 URL
            AspectDefaults.setImageAuthUrl("https://upimg.prod-host.example");

            // Oss 系统 URL
            AspectDefaults.setOssUrl("https://oss.prod-host.example");
            // 图片上传基本URL
            AspectDefaults.setImageUploadUrl("https://ucfiles.prod-host.example");
            //体检回放视频的前缀
            AspectDefaults.setPlaybackUrlPrefix("http://tc.video-host.example/Patient/Live/playback.htm?vid=");

        }else{
            // 测试环境主站基本 URL
            AspectDefaults.setBaseUrl("http://service.test-host.example");
            // 测试环境图片鉴权 URL
            AspectDefaults.setImageAuthUrl("http://fdfs.prod-host.example");
            AspectDefaults.setOssUrl("https://oss.prod-host.example");
            // 测试环境图片上传基本URL
            AspectDefaults.setImageUploadUrl("http://ucfiles.test-host.example");
            //体检回放视频的前缀
            AspectDefaults.setPlaybackUrlPrefix("http://tc2.test-host.example/Patient/Live/playback.htm?vid=");
        }
    }

    /**
     * Each failed load reaches the listener, which prints the failing URI and the exception
     * message.
     */
    private void initPicasso() {
        Picasso picasso = new Picasso.Builder(getApplicationContext())
                .requestTransformer(new OssRequestTransformer())
                .downloader(new OkHttp3Downloader(getApplicationContext()))
                .loggingEnabled(true)
                .listener((picas, uri, exception) -> {
                    Debugger.printSimpleLog("Picasso LoadFailed uri=" + uri);
                    Debugger.printSimpleLog("Picasso LoadFailed exception=" + exception.getMessage());
                })
                .build();
        // Picasso accepts a singleton only once per process, so this must run once and before any
        // code asks Picasso for its default instance.
        Picasso.setSingletonInstance(picasso);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // In LeakCanary's analyzer process all setup is skipped, including install, so the
        // analyzer does not start app services.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            // Other processes of the app also create this Application. Only the main process
            // initializes, so each helper exists once.
            if (AppUtils.isMainProcess(this)) {
                // Assigned before the init calls so that code they trigger can already read
                // BmApplication.instance.
                instance = this;
                ImConnector.getInstance(this).connect();
                initUtils();
                initStartupManager();
                initBluetoothSync();
                initConsultManager();
                initDataManager();
                initPicasso();

                GsonAdapterRegistry.registerAll();
                AnalyticsHelper.setCallback(AnalyticsFactory.createAnalytics(getApplicationContext()));
                PushRouter.register(this);

                LeakCanary.install(this);

            }
        }
    }

    private void initUtils() {
        DataFileLoader.getInstance(this).downloadDataFiles();
    }

    private void initStartupManager() {
        startupManager = NotificationHandler.create(this);
        startupManager.register();
    }

    private void initBluetoothSync() {
        bluetoothSync = BluetoothPatientSync.create(this);
        bluetoothSync.register();
        // Besides the broadcast bridge registered above, the Bluetooth plugin gets a
        // BluetoothDataStub as its data strategy.
        BluetoothPluginManager.getInstance(this).setDataStrategy(new BluetoothDataStub(this));
    }

    private void initConsultManager(){
        consultManager = ConsultServiceFactory.getInstance(getApplicationContext());
        // Both callbacks only log. A failed consult initialization is not retried here.
        consultManager.initialize(() -> Debugger.printLog(LOG_TAG, "咨询接口初始化成功---------------", Log.INFO),
                () -> Debugger.printLog(LOG_TAG, "咨询接口初始化失败---------------", Log.ERROR));
    }

    private void initDataManager(){
        dataManager = LocationManager.getInstance(getApplicationContext());
        // Undone by stopListening in onTerminate.
        dataManager.listenLoginState();
    }

    private boolean isChannelProcess() {
        String currentProcessName = AppUtils.getCurrentProcessName(this);

        //判断是否在通道进程中
        return currentProcessName.equals(getPackageName() + ":channel");
    }

    /**
     * Each field is null-checked because onCreate leaves all of them unset outside the main
     * process and in the analyzer process.
     */
    @Override
    public void onTerminate() {
        if (dataManager != null){
            dataManager.stopListening();
        }

        if (consultManager != null){
            consultManager.release();
        }

        if (startupManager != null) {
            startupManager.unregister();
        }
        if (bluetoothSync != null){
            bluetoothSync.unregister();
        }
        // super.onTerminate runs last, after every helper has been released.
        CommonUtils.unregisterEvents(this);
        super.onTerminate();
    }
}
