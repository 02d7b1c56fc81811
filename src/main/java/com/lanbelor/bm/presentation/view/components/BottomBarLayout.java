package com.lanbelor.bm.presentation.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical bar built in code around a screen's content: attachTo/wrap puts the bar where the
 * target view was and moves the target into it, so views added at index 0 sit above the content
 * and views added at the end sit below it.
 */
public class BottomBarLayout extends LinearLayout {

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The target must have a parent. The bar takes over the target's layout params and position,
     * and the target fills the bar.
     */
    public void attachTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(this, index, params);
        addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void attachTo(ViewGroup target) {
        attachTo((View) target);
    }

    public void wrap(View target) {
        attachTo(target);
    }
}
