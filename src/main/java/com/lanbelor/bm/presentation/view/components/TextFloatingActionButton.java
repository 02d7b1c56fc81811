/*
 * Draws a text label over a support FloatingActionButton. The label TextView is never added to a
 * view hierarchy, so it appears only through onDraw. setText and setTextSize change it and
 * invalidate the button so the next draw shows the change.
 */
package com.lanbelor.bm.presentation.view.components;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A support FloatingActionButton with text Label.
 */

public class TextFloatingActionButton extends FloatingActionButton {
    private TextView label;

    public TextFloatingActionButton(Context context) {
        // Shorter constructors chain down to the three-argument one, so initLabel runs exactly
        // once for any constructor.
        this(context, null);
    }

    public TextFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLabel();
    }

    private void initLabel() {
        label = new TextView(getContext());
    }

    public void setText(CharSequence label) {
        this.label.setText(label);
        invalidate();
    }

    public void setTextSize(int size) {
        this.label.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the label sits above the button's own content.
        label.draw(canvas);
    }
}
