// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Y-axis renderer: grid lines renderGridLines(Canvas), labels renderAxisLabels(Canvas), limit lines
 * renderLimitLines(Canvas), zero line drawZeroLine(Canvas) and the axis line. The field names are
 * those the subclasses use.
 */
public class YAxisRenderer {

    /** The axis. */
    protected YAxis mYAxis;
    /** Grid paint. */
    protected Paint mGridPaint;
    /** Label paint. */
    protected Paint mAxisLabelPaint;
    /** Limit-line paint. */
    protected Paint mLimitLinePaint;
    /** Axis-line paint. */
    protected Paint axisLinePaint;
    protected ViewPortHandler mViewPortHandler;
    /** Buffer for one limit-line position. */
    protected float[] mRenderLimitLinesBuffer = new float[2];
    /** Clip of a limit line. */
    protected RectF mLimitLineClippingRect = new RectF();
    /** Path of the limit lines. */
    protected Path mRenderLimitLines = new Path();
    /** Path of the grid lines. */
    protected Path mRenderGridLinesPath = new Path();
    protected Transformer mTrans;
    private final Path zeroLinePath = new Path();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer transformer) {
        this.mViewPortHandler = viewPortHandler;
        this.mYAxis = yAxis;
        this.mTrans = transformer;
        mGridPaint = new Paint();
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
        axisLinePaint = new Paint();
        axisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Draws the grid lines. */
    public void renderGridLines(Canvas canvas) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        int restore = canvas.save();
        canvas.clipRect(getGridClippingRect());
        float[] positions = getTransformedPositions();
        mGridPaint.setColor(mYAxis.getGridColor());
        mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
        for (int k = 0; k + 1 < positions.length; k += 2) {
            mRenderGridLinesPath.reset();
            mRenderGridLinesPath.moveTo(mViewPortHandler.contentLeft(), positions[k + 1]);
            mRenderGridLinesPath.lineTo(mViewPortHandler.contentRight(), positions[k + 1]);
            canvas.drawPath(mRenderGridLinesPath, mGridPaint);
        }
        canvas.restoreToCount(restore);
        if (mYAxis.isDrawZeroLineEnabled()) {
            drawZeroLine(canvas);
        }
    }

    /** Draws the labels beside the content, inside or outside by the axis' label position. */
    public void renderAxisLabels(Canvas canvas) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        float[] positions = getTransformedPositions();
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (left == outside) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            x = (left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight()) - mYAxis.getXOffset();
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            x = (left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight()) + mYAxis.getXOffset();
        }
        float offset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();
        drawYLabels(canvas, x, positions, offset);
    }

    /** Draws the labels at x = {@code fixedPosition}, each at its y in {@code positions} plus {@code offset}. */
    protected void drawYLabels(Canvas canvas, float fixedPosition, float[] positions, float offset) {
        int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : mYAxis.mEntryCount - 1;
        for (int k = from; k < to; k++) {
            canvas.drawText(mYAxis.getFormattedLabel(k), fixedPosition, positions[k * 2 + 1] + offset,
                    mAxisLabelPaint);
        }
    }

    /** Draws the limit lines and their labels. */
    public void renderLimitLines(Canvas canvas) {
        List<LimitLine> lines = mYAxis.getLimitLines();
        if (lines == null) {
            return;
        }
        for (LimitLine line : lines) {
            if (!line.isEnabled()) {
                continue;
            }
            int restore = canvas.save();
            mLimitLineClippingRect.set(mViewPortHandler.getContentRect());
            mLimitLineClippingRect.inset(0f, -line.getLineWidth());
            canvas.clipRect(mLimitLineClippingRect);
            mRenderLimitLinesBuffer[0] = 0f;
            mRenderLimitLinesBuffer[1] = line.getLimit();
            mTrans.pointValuesToPixel(mRenderLimitLinesBuffer);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(line.getLineWidth());
            mLimitLinePaint.setPathEffect(line.getDashPathEffect());
            mRenderLimitLines.reset();
            mRenderLimitLines.moveTo(mViewPortHandler.contentLeft(), mRenderLimitLinesBuffer[1]);
            mRenderLimitLines.lineTo(mViewPortHandler.contentRight(), mRenderLimitLinesBuffer[1]);
            canvas.drawPath(mRenderLimitLines, mLimitLinePaint);
            String label = line.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(line.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(line.getTextColor());
                mLimitLinePaint.setTypeface(line.getTypeface());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(line.getTextSize());
                // The label is always drawn right-aligned just above the line at the content's
                // right edge, whatever the limit line's label position. MPAndroidChart instead
                // picks the top or bottom corner on the left or right from getLabelPosition(), and
                // adds a small fixed padding.
                mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, mViewPortHandler.contentRight() - line.getXOffset(),
                        mRenderLimitLinesBuffer[1] - line.getLineWidth() - line.getYOffset() / 2f, mLimitLinePaint);
                mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
            }
            canvas.restoreToCount(restore);
        }
    }

    /** Draws the axis line at the content edge of its side. */
    public void renderAxisLine(Canvas canvas) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        axisLinePaint.setColor(mYAxis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), axisLinePaint);
    }

    /** The clip of the grid: the content, grown by the grid line width above and below. */
    protected RectF getGridClippingRect() {
        RectF clip = new RectF(mViewPortHandler.getContentRect());
        clip.inset(0f, -mYAxis.getGridLineWidth());
        return clip;
    }

    /** The pixel positions (x, y pairs) of the label values. */
    protected float[] getTransformedPositions() {
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int k = 0; k < mYAxis.mEntryCount; k++) {
            positions[k * 2 + 1] = mYAxis.mEntries[k];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    /** Draws the line at value 0. */
    protected void drawZeroLine(Canvas canvas) {
        float[] zero = {0f, 0f};
        mTrans.pointValuesToPixel(zero);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mYAxis.getZeroLineColor());
        // The zero line takes the grid line width here, whereas MPAndroidChart strokes it with the
        // axis' own zero-line width.
        paint.setStrokeWidth(mYAxis.getGridLineWidth());
        zeroLinePath.reset();
        zeroLinePath.moveTo(mViewPortHandler.contentLeft(), zero[1]);
        zeroLinePath.lineTo(mViewPortHandler.contentRight(), zero[1]);
        canvas.drawPath(zeroLinePath, paint);
    }
}
