/*
 * Discovers Player implementations at runtime and hands out the first one that supports a URL. The
 * first getInstance call starts a background thread that walks every class entry in the app's dex
 * file under Player's package. For each top-level class that directly implements Player, it calls
 * that class's static getInstance(Context) and appends the result to a shared list. findPlayer
 * searches that list in discovery order. Because the scan is asynchronous, findPlayer can return
 * null until the scan has added a matching player.
 */
package com.lanbelor.bluetooth.util.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bm.lib.common.android.common.Debugger;

import dalvik.system.DexFile;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 播放器工厂，用于按顺序返回合适的播放器
 */
public class PlayerRegistry {

    private static Context appContext;
    private static boolean initialized = false;
    /**
     * The scan thread appends to this list while findPlayer may iterate it on another thread;
     * copy-on-write iteration works on a snapshot without locking.
     */
    private static List<Player> players = new CopyOnWriteArrayList<>();

    static void scanPackage(String packageName) {
        scanPlayers(packageName);
    }

    private static PlayerRegistry instance = new PlayerRegistry();

    private PlayerRegistry() {
    }

    public static synchronized PlayerRegistry getInstance(Context context) {
        // The context is replaced on every call, and the scan thread uses whichever context is
        // current when it reads the field.
        appContext = context;
        if (!initialized) {
            // The flag is set before the scan runs, so a scan that fails is never retried.
            initialized = true;
            startScan();
        }
        return instance;
    }

    private static void startScan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanPackage(appContext.getPackageName());
            }
        }).start();
    }

    private static void scanPlayers(String packageName) {
        Debugger.printSimpleLog("初始化播放器列表开始------------");
        try {
            ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(packageName, 0);
            String packageCodePath = ai.sourceDir;       //获取应用地址

            DexFile df = new DexFile(packageCodePath);       //通过DexFile查找当前的APK中可执行文件
            try {
            String basePkgName = Player.class.getPackage().getName();//获得Player接口所在的包名
            Enumeration<String> iter = df.entries();
            while (iter.hasMoreElements()) {
                String className = iter.nextElement();
                // A prefix match also admits subpackages such as the impl package.
                if (className.startsWith(basePkgName)) {       //在当前所有可执行的类里面查找包含有该包名的所有类
                    // Skips nested and anonymous classes, e.g. SpeexPlayer$SpeexDownloadTask.
                    if(className.contains("$")){
                        continue;
                    }
                    Debugger.printSimpleLog("类："+className);
                    Class klass = Class.forName(className);       //得到类名
                    // getInterfaces lists only directly declared interfaces, so a class that gets
                    // Player through a superclass or a sub-interface is not picked up.
                    Class[] interfaces = klass.getInterfaces();       //得到指定接口
                    if (interfaces != null && interfaces.length != 0) {
                        for (Class inter : interfaces) {
                            if (Player.class == inter) {       //判断是否实现了某个接口
                                Debugger.printSimpleLog("发现" + className + " 实现了IPlayer接口。");
                                //调用getInstance播放器获取实例
                                Method method = klass.getMethod("getInstance", Context.class);
                                // For a static method the receiver argument is ignored, so passing
                                // the class object works.
                                Object result = method.invoke(klass, appContext);
                                players.add((Player) result);
                            }
                        }
                    }
                }
            }
            } finally {
                // Closes the dex file even when loading or invoking a class throws.
                df.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Debugger.printSimpleLog("初始化播放器列表结束------------");
    }

    public Player findPlayer(String url) {
        // Returns null for an empty URL and for any request made before the scan has added
        // players.
        if(TextUtils.isEmpty(url)||players==null||players.size()==0){
            return null;
        }
        for (Player player : players) {
            if (player.isSupported(url)) {
                return player;
            }
        }
        return null;
    }
}
