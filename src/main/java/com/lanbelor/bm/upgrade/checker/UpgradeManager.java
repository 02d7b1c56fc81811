/*
 * Static entry point that returns the shared upgrade checker, created on the first call from the
 * given context.
 */
package com.lanbelor.bm.upgrade.checker;

import android.content.Context;

import com.lanbelor.bm.upgrade.checker.impl.UpgradeCheckerProvider;

/**
 * 升级管理器
 */
public class UpgradeManager {

    public static UpgradeChecker getInstance(Context context) {
        return UpgradeCheckerProvider.getInstance(context);
    }

}
