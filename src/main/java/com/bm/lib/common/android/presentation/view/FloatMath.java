/*
 * Clamps a value into a range, swapping the bounds first if they are given in reverse order; for
 * example, clamp(5, 3, 1) swaps the bounds to 1 and 3 and returns 3.
 */
package com.bm.lib.common.android.presentation.view;

/**
 * @description 浮点数帮助类
 */
public class FloatMath {
    public static float clamp(float value, float min, float max) {
        if (!(min < max)) {
            float tmp = min;
            min = max;
            max = tmp;
        }
        return Math.max(min, Math.min(value,max));
    }
}
