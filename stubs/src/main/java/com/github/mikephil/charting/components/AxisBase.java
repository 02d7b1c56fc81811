// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import android.graphics.PathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

/**
 * Axis base: range, grid, axis line and labels. The label values are worked
 * out by {@link #computeEntries(float, float)}; {@link #mEntryCount} holds how many there are.
 */
public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter formatter;
    protected int gridColor = 0xFFA0A0A0;
    protected float gridLineWidth = 1f;
    protected int axisLineColor = 0xFF808080;
    protected float axisLineWidth = 1f;
    protected PathEffect gridDashPathEffect;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected boolean customMin;
    protected boolean customMax;
    protected float axisMinimum;
    protected float axisMaximum;
    protected float granularity = 1f;
    protected int labelCount = 6;

    /** The label values of the current range. */
    public float[] mEntries = new float[0];
    /** How many label values there are. */
    public int mEntryCount;
    private int decimals;

    protected AxisBase() {
        xOffset = Utils.dp(5f);
        yOffset = Utils.dp(5f);
    }

    /** Draws grid lines or not. */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Whether grid lines are drawn. */
    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** Sets the grid colour. */
    public void setGridColor(int color) {
        gridColor = color;
    }

    /** Dashes the grid lines. */
    public void setGridDashedLine(DashPathEffect effect) {
        gridDashPathEffect = effect;
    }

    /** Sets the label formatter. */
    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    /** Draws the axis line or not. */
    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** Sets the axis line colour. */
    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    /** Sets the grid line width in dp. */
    public void setGridLineWidth(float widthDp) {
        gridLineWidth = Utils.dp(widthDp);
    }

    /** Sets the smallest step between labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** Draws the labels or not. */
    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    /** Fixes the axis minimum. */
    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    /** The grid colour. */
    public int getGridColor() {
        return gridColor;
    }

    /** The label text of label value {@code index}. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        if (formatter != null) {
            return formatter.getFormattedValue(mEntries[index], this);
        }
        StringBuilder pattern = new StringBuilder("#,##0");
        for (int n = 0; n < decimals; n++) {
            pattern.append(n == 0 ? ".0" : "0");
        }
        return new DecimalFormat(pattern.toString()).format(mEntries[index]);
    }

    /** Fixes the axis maximum. */
    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    /** The grid line width in pixels. */
    public float getGridLineWidth() {
        return gridLineWidth;
    }

    /** Whether the labels are drawn. */
    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** The dash of the grid lines, or null. */
    public PathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    /** Sets the range from the data unless fixed minimum/maximum were set; returns {min, max}. */
    public float[] resolveRange(float dataMin, float dataMax) {
        float min = customMin ? axisMinimum : dataMin;
        float max = customMax ? axisMaximum : dataMax;
        if (max < min) {
            max = min;
        }
        axisMinimum = min;
        axisMaximum = max;
        return new float[]{min, max};
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Works out the label values from min to max: the step is range / labelCount rounded to one
     * significant digit (a leading digit above 5 becomes the next power of ten), and at least the
     * granularity; the values are the multiples of the step inside the range.
     */
    public void computeEntries(float min, float max) {
        double range = Math.abs(max - min);
        if (range == 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mEntries = new float[]{min};
            mEntryCount = 1;
            decimals = 0;
            return;
        }
        double raw = range / Math.max(labelCount, 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double interval = Math.round(raw / magnitude) * magnitude;
        if (interval == 0) {
            interval = magnitude;
        }
        if (granularity > 0 && interval < granularity) {
            interval = granularity;
        }
        magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) {
            interval = 10 * magnitude;
        }
        double first = Math.ceil(min / interval) * interval;
        int n = 0;
        for (double v = first; v <= max + interval * 1e-6; v += interval) {
            n++;
        }
        mEntries = new float[n];
        for (int idx = 0; idx < n; idx++) {
            // Adding 0 turns -0.0 into 0.0, so no label reads "-0".
            mEntries[idx] = (float) (first + idx * interval) + 0f;
        }
        mEntryCount = n;
        decimals = interval >= 1 ? 0 : (int) Math.ceil(-Math.log10(interval));
    }
}
