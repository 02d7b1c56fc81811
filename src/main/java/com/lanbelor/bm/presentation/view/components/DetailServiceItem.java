package com.lanbelor.bm.presentation.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Entry of one doctor service on the doctor detail screen. A disabled entry disables its children
 * too and is dimmed, so a closed service reads as unavailable.
 */
public class DetailServiceItem extends LinearLayout {

    private static final float DISABLED_ALPHA = 0.4f;

    public DetailServiceItem(Context context) {
        this(context, null);
    }

    public DetailServiceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : DISABLED_ALPHA);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
