package com.bm.lib.common.android.presentation.ui.util.inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 用于在View创建后，统一做后续处理
 */
public interface ViewPostHook {

    /**
     * 在创建了#View后调用，用于统一管理设置View的后续处理
     *
     * @param view 创建的View
     * @param name View名称
     * @param context 上下文
     * @param attrs attribute
     */
    void onViewCreated(View view, String name, Context context, AttributeSet attrs);
}
