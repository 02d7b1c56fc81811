/*
 * Sizes a text view's compound drawables from layout attributes. The two attribute-taking
 * constructors read a width and a height for each side from the TextViewPlus styleable, then give
 * each present drawable bounds of that size before handing the drawables back to the view. A side
 * keeps its existing drawable bounds unless both of its dimensions are given. The context-only
 * constructor skips all of this.
 */
package com.bm.lib.common.android.presentation.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.common.Debugger;

/**
 * 主要设置 drawable
 *
 */
public class TextViewPlus extends TextView {

    /**
     * Pixel sizes per side; -1 means the attribute was absent, since -1 is the default passed when
     * reading each dimension.
     */
    private int leftHeight = -1;
    private int leftWidth = -1;

    private int rightHeight = -1;
    private int rightWidth = -1;

    private int topHeight = -1;
    private int topWidth = -1;

    private int bottomHeight = -1;
    private int bottomWidth = -1;


    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDrawableBounds(context, attrs, 0);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDrawableBounds(context, attrs, defStyle);
    }

    /**
     * Skipped in the layout editor preview, so drawables keep their normal size there.
     */
    private void applyDrawableBounds(Context context, AttributeSet attrs, int defStyle) {
        if (isInEditMode()) {
            return;
        }

        // defStyle is passed as the default style attribute, so values can also come from a theme
        // style, not only from inline XML attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus, defStyle, 0);
        if (a != null) {
            bottomHeight = a.getDimensionPixelSize(R.styleable.TextViewPlus_bottom_height, -1);
            bottomWidth = a.getDimensionPixelSize(R.styleable.TextViewPlus_bottom_width, -1);

            leftHeight = a.getDimensionPixelSize(R.styleable.TextViewPlus_left_height, -1);
            leftWidth = a.getDimensionPixelSize(R.styleable.TextViewPlus_left_width, -1);

            rightHeight = a.getDimensionPixelSize(R.styleable.TextViewPlus_right_height, -1);
            rightWidth = a.getDimensionPixelSize(R.styleable.TextViewPlus_right_width, -1);

            topHeight = a.getDimensionPixelSize(R.styleable.TextViewPlus_top_height, -1);
            topWidth = a.getDimensionPixelSize(R.styleable.TextViewPlus_top_width, -1);
            a.recycle();
        }

        // The array is ordered left, top, right, bottom, so the running index 0 to 3 picks the
        // matching side in setDrawableBounds.
        Drawable[] drawables = getCompoundDrawables();
        int i = 0;
        for (Drawable d : drawables) {
            setDrawableBounds(d, i++);
        }
        // The drawables are set again because setCompoundDrawables uses each drawable's current
        // bounds rather than recomputing them.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Maps the index to a side, for example 2 to the right width and height, and logs only for the
     * left side.
     */
    private void setDrawableBounds(Drawable d, int index) {
        if (d == null) return;

        int w = -1;
        int h = -1;

        switch (index) {
            case 0:
                Debugger.printSimpleLog("设置左边drawable:" + leftWidth + "/" + leftHeight);
                h = leftHeight;
                w = leftWidth;
                break;
            case 1:
                h = topHeight;
                w = topWidth;
                break;
            case 2:
                h = rightHeight;
                w = rightWidth;
                break;

            case 3:
                h = bottomHeight;
                w = bottomWidth;
                break;
        }

        // Both sizes must be set; a width of 24 with no height leaves the drawable unchanged.
        if (w != -1 && h != -1) {
            d.setBounds(0, 0, w, h);
        }
    }
}
