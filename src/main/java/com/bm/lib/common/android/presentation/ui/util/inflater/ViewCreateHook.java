package com.bm.lib.common.android.presentation.ui.util.inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View factor hooks, 用户自定义View工厂创建方法，或者监控View产生，在LayoutInflate#inflate(...)
 * 之前注册
 */
public interface ViewCreateHook {

    /**
     * Hook into the creation of the view. Return from this method a non-null view
     * to have it used, instead of having the view created for you.
     *
     * @param name      Tag name to be inflated
     * @param context   The context the view is being created in.
     * @param attrs     Inflation attributes as specified in XML file
     * @return
     * view：the returned View is used
     * null: create View using normal behaviour
     */
    View createView(String name, Context context, AttributeSet attrs);
}
