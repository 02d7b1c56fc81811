// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** A y axis (left or right) with its limit lines. */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency dependency;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean drawZeroLine;
    private int zeroLineColor = 0xFF808080;
    private boolean drawTopEntry = true;
    private boolean drawBottomEntry = true;
    private float spaceTopPercent = 10f;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
        xOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        labelPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return labelPosition;
    }

    /** Adds a limit line. */
    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    /** The limit lines. */
    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /** Removes every limit line. */
    public void removeAllLimitLines() {
        limitLines.clear();
    }

    /** Sets how many labels to show at most. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    /** Draws the zero line or not. */
    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    /** Whether the zero line is drawn. */
    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    /** Sets the zero line colour. */
    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    /** Draws the label of the top value or not. */
    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopEntry = enabled;
    }

    /** Whether the label of the top value is drawn. */
    public boolean isDrawTopYLabelEntryEnabled() {
        return drawTopEntry;
    }

    /** Whether the label of the bottom value is drawn. */
    public boolean isDrawBottomYLabelEntryEnabled() {
        return drawBottomEntry;
    }

    /** Space above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        spaceTopPercent = percent;
    }

    @Override
    public float[] resolveRange(float dataMin, float dataMax) {
        float top = dataMax + Math.abs(dataMax - dataMin) * spaceTopPercent / 100f;
        return super.resolveRange(dataMin, top);
    }
}
