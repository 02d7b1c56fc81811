// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** The entries of one line and how it is drawn. */
public class LineDataSet implements ILineDataSet {

    private List<Entry> values;
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private IValueFormatter valueFormatter;
    private int color = Color.rgb(140, 234, 255);
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = Utils.dp(9f);
    private boolean drawValues = true;
    private float lineWidth = Utils.dp(1f);
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = Utils.dp(4f);
    private boolean highlightEnabled = true;
    float xMin;
    float xMax;
    float yMin;
    float yMax;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values != null ? values : new ArrayList<Entry>();
        this.label = label;
        calcMinMax();
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public boolean addEntry(Entry entry) {
        if (entry == null) {
            return false;
        }
        values.add(entry);
        include(entry);
        return true;
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (Entry entry : values) {
            include(entry);
        }
    }

    private void include(Entry entry) {
        xMin = Math.min(xMin, entry.getX());
        xMax = Math.max(xMax, entry.getX());
        yMin = Math.min(yMin, entry.getY());
        yMax = Math.max(yMax, entry.getY());
    }

    /** Replaces the entries. */
    public void setValues(List<Entry> values) {
        this.values = values != null ? values : new ArrayList<Entry>();
        calcMinMax();
    }

    public List<Entry> getValues() {
        return values;
    }

    /** Sets the axis the values are drawn against. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** Sets the formatter of the value texts. */
    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Sets the line colour. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Sets the colour of the value texts. */
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** Sets the line width in dp (clamped to 0.2..10). */
    public void setLineWidth(float widthDp) {
        lineWidth = Utils.dp(Math.max(0.2f, Math.min(10f, widthDp)));
    }

    /** Fills the area under the line or not. */
    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    /** Sets the alpha (0..255) of the fill. */
    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    /** Sets the fill colour. */
    public void setFillColor(int color) {
        fillColor = color;
    }

    /** Draws a hole in the circles or not. */
    public void setDrawCircleHole(boolean hole) {
        drawCircleHole = hole;
    }

    /** Sets the circle colour. */
    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** Sets the circle radius in dp. */
    public void setCircleRadius(float radiusDp) {
        circleRadius = Utils.dp(Math.max(1f, radiusDp));
    }

    /** Draws the value texts or not. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /** Allows highlighting or not. */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** Draws circles at the points or not. */
    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public int getColor() {
        return color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Sets the value text size in dp. */
    public void setValueTextSize(float sizeDp) {
        valueTextSize = Utils.dp(sizeDp);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isDrawFilled() {
        return drawFilled;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public boolean isDrawCircles() {
        return drawCircles;
    }

    public boolean isDrawCircleHole() {
        return drawCircleHole;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getCircleRadius() {
        return circleRadius;
    }
}
