package com.lanbelor.bm.upgrade.checker;

/**
 * 升级检测器
 */
public interface UpgradeChecker {

    /**
     * 检测是否有新版本，有则进入升级页面
     * silent为true时，不需要升级或检测出错都不做任何提示
     * silent为false时，会给出错误或“已经是最新版本”的提示
     *
     * @param packageName 要检测的应用包名
     * @param callback    检测开始和结束的回调，可为null
     * @param silent      是否静默
     */
    void checkUpgrade(String packageName, UpgradeCallback callback, boolean silent);

}
