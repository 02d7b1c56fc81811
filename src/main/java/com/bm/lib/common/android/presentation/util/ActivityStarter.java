/*
 * Launches an activity whose class is given by its fully qualified name, optionally with a Bundle
 * of extras. The overloads without a request code funnel into startActivityByNameWithExtras. That
 * method sends Activity contexts down the for-result path and handles any other context with a
 * plain startActivity call.
 */
package com.bm.lib.common.android.presentation.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bm.lib.common.android.common.file.CommonUtils;

/**
 * <h3>描述</h3>
 * 实现Intent的跳转
 *
 */
public class ActivityStarter {

    /**
     * 页面跳转实现有很多种方法,
     * 通过类名也可以跳转
     *
     * @param context   上下文对象
     * @param className 目标Activity类名
     */
    public static void startActivityByName(Context context, String className) {
        startActivityByNameWithExtras(context, className, null);
    }

    /**
     * 页面跳转实现有很多种方法,
     * 通过类名也可以跳转
     *
     * @param context   上下文对象
     * @param className 目标Activity类名
     * @param extras    Activity预处理数据对象
     */
    public static void startActivityByNameWithExtras(Context context, String className, Bundle extras) {
        // An Activity context goes through startActivityForResult with request code -1. A negative
        // code means no result is delivered, so this behaves like a plain start.
        if (context instanceof Activity) {
            startActivityForResultByNameWithExtras((Activity) context, className, -1, extras);
        } else {
            // Class.forName throws the checked ClassNotFoundException, so the lookup and launch
            // are passed as a body to CommonUtils.runLogged rather than being declared by this
            // method.
            CommonUtils.runLogged(() -> {
                Class<?> clazz = Class.forName(className);
                if (clazz != null) {
                    Intent intent = new Intent(context, clazz);
                    if (extras != null) {
                        intent.putExtras(extras);
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    public static void startActivityForResultByName(Activity activity, String className, int requestCode) {
        startActivityForResultByNameWithExtras(activity, className, requestCode, null);
    }

    public static void startActivityForResultByNameWithExtras(Activity activity, String className, int requestCode, Bundle extras) {
        CommonUtils.runLogged(() -> {
            Class<?> clazz = Class.forName(className);
            if (clazz != null) {
                Intent intent = new Intent(activity, clazz);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                // When requestCode is non-negative, the result comes back to
                // activity.onActivityResult carrying this same code.
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }
}
