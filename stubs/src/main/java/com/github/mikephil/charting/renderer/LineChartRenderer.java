// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Line renderer: draws each data set as a polyline, with fill, circles and values. */
public class LineChartRenderer {

    /** Most points for which value texts are still drawn. */
    public static final int MAX_VISIBLE_VALUE_COUNT = 100;

    protected final LineDataProvider chart;
    protected final ChartAnimator animator;
    protected final ViewPortHandler viewPortHandler;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator,
                             ViewPortHandler viewPortHandler) {
        this.chart = chart;
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Whether value texts may be drawn for this chart: only while it has few enough points. */
    public boolean isDrawingValuesAllowed(ChartInterface chart) {
        LineData data = chart == null ? null : chart.getData();
        // This stub uses a fixed limit of 100 points. MPAndroidChart instead compares the entry
        // count with the chart's maximum visible count multiplied by the viewport's x scale, so
        // zooming in can allow more value texts there.
        return data != null && data.getEntryCount() < MAX_VISIBLE_VALUE_COUNT;
    }

    private float[] pixels(LineDataSet set) {
        int count = set.getEntryCount();
        float[] points = new float[count * 2];
        for (int n = 0; n < count; n++) {
            Entry entry = set.getEntryForIndex(n);
            points[n * 2] = entry.getX();
            points[n * 2 + 1] = entry.getY() * animator.getPhaseY();
        }
        chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(points);
        return points;
    }

    /** Draws the lines (and fills and circles) of every data set. */
    public void drawData(Canvas canvas) {
        LineData data = chart.getData();
        if (data == null) {
            return;
        }
        for (ILineDataSet item : data.getDataSets()) {
            if (!(item instanceof LineDataSet) || item.getEntryCount() == 0) {
                continue;
            }
            LineDataSet set = (LineDataSet) item;
            float[] points = pixels(set);
            path.reset();
            path.moveTo(points[0], points[1]);
            for (int n = 2; n + 1 < points.length; n += 2) {
                path.lineTo(points[n], points[n + 1]);
            }
            if (set.isDrawFilled() && points.length >= 4) {
                Path fill = new Path(path);
                // This stub closes the fill at the bottom of the content area. MPAndroidChart
                // takes the fill's bottom edge from the data set's fill formatter instead.
                float bottom = viewPortHandler.contentBottom();
                fill.lineTo(points[points.length - 2], bottom);
                fill.lineTo(points[0], bottom);
                fill.close();
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(set.getFillColor());
                linePaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, linePaint);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, linePaint);
            if (set.isDrawCircles()) {
                linePaint.setStyle(Paint.Style.FILL);
                for (int n = 0; n + 1 < points.length; n += 2) {
                    linePaint.setColor(set.getCircleColor());
                    canvas.drawCircle(points[n], points[n + 1], set.getCircleRadius(), linePaint);
                    if (set.isDrawCircleHole()) {
                        linePaint.setColor(Color.WHITE);
                        canvas.drawCircle(points[n], points[n + 1], set.getCircleRadius() / 2f, linePaint);
                    }
                }
            }
        }
    }

    /** Draws the value texts above the points, if {@link #isDrawingValuesAllowed(ChartInterface)} allows. */
    public void drawValues(Canvas canvas) {
        if (!isDrawingValuesAllowed(chart)) {
            return;
        }
        LineData data = chart.getData();
        for (int index = 0; index < data.getDataSetCount(); index++) {
            ILineDataSet item = data.getDataSetByIndex(index);
            if (!(item instanceof LineDataSet) || item.getEntryCount() == 0 || !((LineDataSet) item).isDrawValues()) {
                continue;
            }
            LineDataSet set = (LineDataSet) item;
            float[] points = pixels(set);
            valuePaint.setColor(set.getValueTextColor());
            valuePaint.setTextSize(set.getValueTextSize());
            float lift = (set.isDrawCircles() ? set.getCircleRadius() : 0f) + set.getValueTextSize() / 2f;
            for (int n = 0; n < set.getEntryCount(); n++) {
                Entry entry = set.getEntryForIndex(n);
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(entry.getY(), entry, index, viewPortHandler)
                        : String.valueOf(entry.getY());
                canvas.drawText(text, points[n * 2], points[n * 2 + 1] - lift, valuePaint);
            }
        }
    }
}
