package com.lanbelor.bm.upgrade.checker;

/**
 * 版本检测回调
 */
public interface UpgradeCallback {

    /**
     * 开始检测时回调
     */
    void onStart();

    /**
     * 检测结束时回调
     */
    void onFinish();
}
