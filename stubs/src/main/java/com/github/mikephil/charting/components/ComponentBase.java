// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

/** What every chart component has: enabled flag, offsets, typeface, text size and colour. */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected float xOffset = Utils.dp(5f);
    protected float yOffset = Utils.dp(5f);
    protected Typeface typeface;
    protected float textSize = Utils.dp(10f);
    protected int textColor = Color.BLACK;

    /** Enables or disables the component. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether the component is enabled. */
    public boolean isEnabled() {
        return enabled;
    }

    /** Text size in dp (clamped to 6..24). */
    public void setTextSize(float sizeDp) {
        textSize = Utils.dp(Math.max(6f, Math.min(24f, sizeDp)));
    }

    /** Text size in pixels. */
    public float getTextSize() {
        return textSize;
    }

    /** Sets the text colour. */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** The text colour. */
    public int getTextColor() {
        return textColor;
    }

    /** The typeface (null = default). */
    public Typeface getTypeface() {
        return typeface;
    }

    /** The vertical offset in pixels. */
    public float getYOffset() {
        return yOffset;
    }

    public float getXOffset() {
        return xOffset;
    }
}
