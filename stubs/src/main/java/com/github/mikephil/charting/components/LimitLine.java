// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;

import com.github.mikephil.charting.utils.Utils;

/** A horizontal line at a fixed value, with an optional label. */
public class LimitLine extends ComponentBase {

    private final float limit;
    private final String label;
    private float lineWidth = Utils.dp(2f);
    private int lineColor = Color.rgb(237, 91, 91);
    private PathEffect dashPathEffect;
    private Paint.Style textStyle = Paint.Style.FILL_AND_STROKE;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /** The value the line is drawn at. */
    public float getLimit() {
        return limit;
    }

    /** Sets the line colour. */
    public void setLineColor(int color) {
        lineColor = color;
    }

    /** Sets the line width in dp (clamped to 0.2..12). */
    public void setLineWidth(float widthDp) {
        lineWidth = Utils.dp(Math.max(0.2f, Math.min(12f, widthDp)));
    }

    /** The line width in pixels. */
    public float getLineWidth() {
        return lineWidth;
    }

    /** The line colour. */
    public int getLineColor() {
        return lineColor;
    }

    /** The dash of the line, or null. */
    public PathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    /** The paint style of the label. */
    public Paint.Style getTextStyle() {
        return textStyle;
    }

    /** The label. */
    public String getLabel() {
        return label;
    }
}
