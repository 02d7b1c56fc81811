/*
 * Switches the status bar between light and dark icons and sets its color on a given Window. The
 * light and clear methods set or drop SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view on API 23
 * and up. They then call setMiuiDarkStatusBar with the matching value, so the standard flag and
 * the reflected extra flag change together. Every method does nothing for a null window.
 */
package com.bm.lib.common.android.presentation.util;

import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
  /**
   * 清除状态栏的亮状态
   *
   * @param window 需要设置的窗口
   */
  public static void clearLightStatusBar(Window window) {
    if (window != null) {
      View decorView = window.getDecorView();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // The bit is tested first so visibility is only written when it is set, and masking keeps
        // every other visibility flag as it was.
        if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
          == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
          decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
            & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
      }
      // This runs on every API level, unlike the version-gated flag change above.
      setMiuiDarkStatusBar(false, window);
    }
  }

  /**
   * 设置状态栏的亮状态（仅适用于状态栏为白色背景的状态，否则图标不可见）
   *
   * @param window 需要设置的窗口
   */
  public static void setLightStatusBar(Window window) {
    if (window != null) {
      View decorView = window.getDecorView();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
          != View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
          decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
      }
      setMiuiDarkStatusBar(true, window);
    }
  }

  /**
   * 设置状态栏颜色
   *
   * @param window 需要设置的窗口
   * @param color  需要设置的颜色
   */
  public static void setStatusBarColor(Window window, @ColorRes int color) {
    if (window != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // color is a resource id resolved through the window's context; below API 21 the call is
        // skipped.
        window.setStatusBarColor(window.getContext().getResources().getColor(color));
      }
    }
  }

  /**
   * 设置MIUI状态栏为深色
   *
   * @param dark 是否深色
   * @param window 需要设置的窗口
   */
  public static void setMiuiDarkStatusBar(boolean dark, Window window) {
    if (window != null) {
      Class clazz = window.getClass();
      try {
        int darkModeFlag;
        // The class, field and method are looked up by reflection, so on a platform without them
        // an exception is thrown before anything is invoked.
        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
        darkModeFlag = field.getInt(layoutParams);
        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
        // The second argument is always darkModeFlag, and the first is darkModeFlag when dark is
        // true or 0 when it is false.
        extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
      } catch (Exception e) {
      }
    }
  }
}
