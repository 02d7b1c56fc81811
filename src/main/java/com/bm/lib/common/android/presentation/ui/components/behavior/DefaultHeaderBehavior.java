/*
 * Keeps a view directly below a DefaultHeader in the same CoordinatorLayout: the bottom direction
 * makes the base class set the view's y to the header's y plus its height whenever the header
 * changes.
 */
package com.bm.lib.common.android.presentation.ui.components.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.bm.lib.common.android.presentation.ui.components.DefaultHeader;

/**
 * 默认头部交互
 */

public class DefaultHeaderBehavior extends BaseRelativeBehavior<View> {


    public DefaultHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Direction getDirection() {
        return Direction.BOTTOM;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof DefaultHeader;
    }

}
