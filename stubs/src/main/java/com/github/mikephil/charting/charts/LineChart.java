// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A line chart view: grid background, y-axis grid/labels/limit lines, x-axis labels, each data
 * set as a polyline and the description. The x window shown is the axis range, cut to the
 * visible maximum (starting where moveViewToX(float) or a drag put it) and widened to the visible
 * minimum. The protected fields are the parts subclasses replace in their init() override.
 */
public class LineChart extends View implements LineDataProvider {

    /** Left axis. */
    protected YAxis mAxisLeft;
    /** Right axis. */
    protected YAxis mAxisRight;
    /** Renderer of the left axis. */
    protected YAxisRenderer mAxisRendererLeft;
    /** Renderer of the right axis. */
    protected YAxisRenderer mAxisRendererRight;
    /** Transformer of the left axis. */
    protected Transformer mLeftAxisTransformer;
    /** Transformer of the right axis. */
    protected Transformer mRightAxisTransformer;
    /** Data renderer. */
    protected LineChartRenderer mRenderer;
    /** View-port handler. */
    protected ViewPortHandler mViewPortHandler;
    /** Animator. */
    protected ChartAnimator mAnimator;

    private XAxis xAxis;
    /**
     * The legend is created and returned by getLegend() but never drawn here, whereas
     * MPAndroidChart draws an enabled legend by default.
     */
    private Legend legend;
    private Description description;
    private LineData data;
    private final Paint gridBackgroundPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint xLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint xGridPaint = new Paint();
    private boolean drawGridBackground;
    private boolean touchEnabled = true;
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private boolean pinchZoom;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum;
    private float viewXStart = Float.NaN;
    private float windowMin;
    private float windowRange;
    private float lastTouchX;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Creates the components and renderers; subclasses may replace them after calling super. */
    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        xAxis = new XAxis();
        legend = new Legend();
        description = new Description();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        gridBackgroundPaint.setStyle(Paint.Style.FILL);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        xGridPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    @Override
    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /** Recomputes the data after its entries changed. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
    }

    /** Moves the left edge of the visible x window to {@code xValue}. */
    public void moveViewToX(float xValue) {
        viewXStart = xValue;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** Sets the description; null draws none. */
    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundPaint.setColor(color);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Scaling and pinch zoom are only stored: this stub has no zoom gestures at all, unlike
     * MPAndroidChart, where scaling is on by default.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
    }

    /** Works out the axis ranges, the visible x window and the content rectangle. */
    private void prepare() {
        float xMin = data != null ? data.getXMin() : 0f;
        float xMax = data != null ? data.getXMax() : 0f;
        float yMin = data != null ? data.getYMin() : 0f;
        float yMax = data != null ? data.getYMax() : 0f;
        float[] xRange = xAxis.resolveRange(xMin, xMax);
        float total = xRange[1] - xRange[0];
        windowRange = Math.max(Math.min(total, visibleXRangeMaximum), visibleXRangeMinimum);
        float start = Float.isNaN(viewXStart) ? xRange[0] : viewXStart;
        windowMin = Math.max(xRange[0], Math.min(start, xRange[0] + total - windowRange));

        float[] left = mAxisLeft.resolveRange(yMin, yMax);
        float[] right = mAxisRight.resolveRange(yMin, yMax);
        mAxisLeft.computeEntries(left[0], left[1]);
        mAxisRight.computeEntries(right[0], right[1]);
        xAxis.computeEntries(windowMin, windowMin + windowRange);

        // X labels get a fixed 12 dp band whatever the axis text size, whereas MPAndroidChart
        // measures the label height when it works out the offsets.
        float textHeight = Utils.dp(12f);
        float offsetLeft = outsideWidth(mAxisLeft);
        float offsetRight = outsideWidth(mAxisRight);
        float offsetBottom = Utils.dp(10f);
        float offsetTop = Utils.dp(10f);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                offsetTop += textHeight;
            } else {
                offsetBottom += textHeight;
            }
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), offsetLeft, offsetTop, offsetRight, offsetBottom);
        mLeftAxisTransformer.prepare(windowMin, windowRange, left[0], left[1] - left[0]);
        mRightAxisTransformer.prepare(windowMin, windowRange, right[0], right[1] - right[0]);
    }

    private float outsideWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return Utils.dp(10f);
        }
        Paint paint = new Paint();
        paint.setTextSize(axis.getTextSize());
        float widest = 0f;
        for (int n = 0; n < axis.mEntryCount; n++) {
            widest = Math.max(widest, paint.measureText(axis.getFormattedLabel(n)));
        }
        return widest + axis.getXOffset() * 2 + Utils.dp(5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        prepare();
        if (drawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), gridBackgroundPaint);
        }
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        drawXAxis(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        int restore = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        canvas.restoreToCount(restore);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);
        mRenderer.drawValues(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        if (description != null && description.isEnabled() && description.getText() != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(description.getTextSize());
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - description.getXOffset(),
                    getHeight() - description.getYOffset(), paint);
        }
    }

    /** X grid lines, axis line and labels. */
    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float[] positions = new float[xAxis.mEntryCount * 2];
        for (int n = 0; n < xAxis.mEntryCount; n++) {
            positions[n * 2] = xAxis.mEntries[n];
        }
        mLeftAxisTransformer.pointValuesToPixel(positions);
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (xAxis.isDrawGridLinesEnabled()) {
            xGridPaint.setColor(xAxis.getGridColor());
            xGridPaint.setStrokeWidth(xAxis.getGridLineWidth());
            xGridPaint.setPathEffect(xAxis.getGridDashPathEffect());
            for (int n = 0; n < xAxis.mEntryCount; n++) {
                canvas.drawLine(positions[n * 2], mViewPortHandler.contentTop(), positions[n * 2],
                        mViewPortHandler.contentBottom(), xGridPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            borderPaint.setStrokeWidth(xAxis.getAxisLineWidth());
            int color = borderPaint.getColor();
            borderPaint.setColor(xAxis.getAxisLineColor());
            float y = top ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, borderPaint);
            borderPaint.setColor(color);
        }
        if (xAxis.isDrawLabelsEnabled()) {
            xLabelPaint.setTextSize(xAxis.getTextSize());
            xLabelPaint.setColor(xAxis.getTextColor());
            xLabelPaint.setTypeface(xAxis.getTypeface());
            xLabelPaint.setTextAlign(Paint.Align.CENTER);
            float y = top ? mViewPortHandler.contentTop() - xAxis.getYOffset()
                    : mViewPortHandler.contentBottom() + xAxis.getYOffset() + xAxis.getTextSize();
            for (int n = 0; n < xAxis.mEntryCount; n++) {
                canvas.drawText(xAxis.getFormattedLabel(n), positions[n * 2], y, xLabelPaint);
            }
        }
    }

    /** Dragging moves the visible x window while it shows only part of the x range. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float width = mViewPortHandler.contentRight() - mViewPortHandler.contentLeft();
                if (dragEnabled && width > 0) {
                    float dx = event.getX() - lastTouchX;
                    lastTouchX = event.getX();
                    viewXStart = windowMin - dx / width * windowRange;
                    invalidate();
                }
                return true;
            // Lifting the finger stops the window at once and only performs a click;
            // MPAndroidChart also keeps sliding after a fling (drag deceleration) and highlights
            // the tapped value, neither of which this stub does.
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
