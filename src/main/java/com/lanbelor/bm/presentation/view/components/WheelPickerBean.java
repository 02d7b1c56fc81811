package com.lanbelor.bm.presentation.view.components;

import android.content.Context;

/**
 * Bean class for current context bound [滚轮选择器]
 * 自定义滚轮选择器
 *
 * @see WheelPickerPopup
 */
public final class WheelPickerBean extends WheelPickerPopup {
    private Context context;

    private WheelPickerBean(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public static WheelPickerBean getInstance(Context context) {
        return new WheelPickerBean(context);
    }

    private void init() {
    }

    /**
     * Reset Context
     *
     * @param context the new context
     */
    public void setContext(Context context) {
        // Updates only this class's field, which hides the base context. WheelPickerBase.context
        // and the adapter keep the original.
        this.context = context;
        init();
    }
}
