/*
 * A left y-axis renderer that overrides three YAxisRenderer drawing steps. Grid lines become short
 * stubs at both content edges, and labels are drawn across the content area; both skip axis
 * positions 3 to 5, so the middle band stays clear. Limit lines are drawn full width with their
 * label centred on them. Every step reads pixel positions from transformedPositions, which holds
 * x,y pairs with y at odd indices. Each clip is undone with restoreToCount before the step ends.
 */
package com.lanbelor.bluetooth.presentation.view.components.chart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class HeartRateYAxisRenderer(
    viewPortHandler: ViewPortHandler, yAxis: YAxis, trans: Transformer
) : YAxisRenderer(viewPortHandler, yAxis, trans) {

    override fun renderGridLines(canvas: Canvas?) {
        if (canvas == null || mYAxis == null || !mYAxis.isEnabled) return

        if (mYAxis.isDrawGridLinesEnabled) {
            // The clip to gridClippingRect is undone at restoreToCount, so it does not reach later
            // drawing.
            val clipRestoreCount = canvas.save()
            canvas.clipRect(gridClippingRect)
            val positions = transformedPositions
            mGridPaint.color = mYAxis.gridColor
            mGridPaint.strokeWidth = mYAxis.gridLineWidth
            mGridPaint.pathEffect = mYAxis.gridDashPathEffect

            val gridPath = mRenderGridLinesPath
            gridPath.reset()

            // draw the grid, skipping lines 3 to 5

            val range = 3..5
            // Pairs are counted, so 18 floats give 9 grid positions, of which 6 are drawn.
            val size = positions.size / 2

            for (i in 0 until size) {
                if (i in range) continue
                canvas.drawPath(buildPath(gridPath, i * 2, positions), mGridPaint)
                // Resetting after each draw keeps the next path from repeating earlier stubs.
                gridPath.reset()
            }

            canvas.restoreToCount(clipRestoreCount)
        }

        // This is drawn after the clip is restored; HeartRateChart turns it off.
        if (mYAxis.isDrawZeroLineEnabled) drawZeroLine(canvas)
    }

    /**
     * Returns null when buffer or positions is null. Otherwise it draws two 40-unit stubs, one
     * starting at offsetLeft() and one ending at contentRight(), not a full-width line.
     */
    private fun buildPath(buffer: Path?, index: Int, positions: FloatArray?): Path? {
        if (buffer == null || positions == null) return null
        // index points at an x slot, so index + 1 reads that position's y.
        val position = positions[index + 1]
        // leftPath
        buffer.moveTo(mViewPortHandler.offsetLeft(), position)
        // The 40 is added to pixel coordinates from the ViewPortHandler.
        buffer.lineTo(mViewPortHandler.offsetLeft() + 40, position)
        // right path
        buffer.moveTo(mViewPortHandler.contentRight() - 40, position)
        buffer.lineTo(mViewPortHandler.contentRight(), position)
        return buffer
    }

    override fun renderAxisLabels(canvas: Canvas?) {
        if (canvas == null || mYAxis == null || !mYAxis.isEnabled || !mYAxis.isDrawLabelsEnabled) return

        val positions = transformedPositions
        mAxisLabelPaint.typeface = mYAxis.typeface
        mAxisLabelPaint.textSize = mYAxis.textSize
        mAxisLabelPaint.color = mYAxis.textColor
        // Half of contentRight() - contentLeft(); for example, 100 and 20 give 40.
        val xOffset = (mViewPortHandler.contentRight() - mViewPortHandler.contentLeft()) / 2
        // The baseline moves down by the height of "A" divided by 2.5, plus the axis yOffset.
        val yOffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.yOffset
        drawYLabels(canvas, xOffset, positions, yOffset)
    }

    override fun drawYLabels(
        canvas: Canvas?, xOffset: Float, positions: FloatArray?, offset: Float
    ) {
        if (canvas == null || positions == null) return
        // This matches the grid range, so labels and stubs are left out at the same positions.
        val range = 3..5

        val startIndex = if (mYAxis.isDrawBottomYLabelEntryEnabled) 0 else 1
        // HeartRateChart enables the top entry, so the loop runs through mEntryCount - 1.
        val endIndex =
            if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else mYAxis.mEntryCount - 1
        for (i in startIndex until endIndex) {
            if (i in range) continue

            val text = mYAxis.getFormattedLabel(i)

            canvas.drawText(
                text,
                xOffset + (if (text.length < 3) Utils.calcTextWidth(mAxisLabelPaint, "A") / 2 else 0),
                positions[i * 2 + 1] + offset,
                mAxisLabelPaint
            )
        }
    }

    override fun renderLimitLines(canvas: Canvas?) {
        if (canvas == null) return
        val limitLines: List<LimitLine>? = mYAxis.limitLines
        if (limitLines == null || limitLines.size <= 0) return
        // x stays 0; only y is set per line and passed through mTrans.pointValuesToPixel.
        val position = mRenderLimitLinesBuffer
        position[0] = 0f
        position[1] = 0f

        val linePath = mRenderLimitLines
        linePath.reset()

        val size = limitLines.size
        for (i in 0 until size) {
            val l = limitLines[i]
            if (!l.isEnabled) continue
            val clipRestoreCount = canvas.save()
            // The content rect is grown vertically by the line width so a line lying on the top or
            // bottom edge is not cut off.
            mLimitLineClippingRect.set(mViewPortHandler.contentRect)
            mLimitLineClippingRect.inset(0f, -l.lineWidth)
            canvas.clipRect(mLimitLineClippingRect)

            mLimitLinePaint.style = Paint.Style.STROKE
            mLimitLinePaint.color = l.lineColor
            mLimitLinePaint.strokeWidth = l.lineWidth
            mLimitLinePaint.pathEffect = l.dashPathEffect
            // position[1] must be set again for each line because pointValuesToPixel overwrites
            // the buffer in place.
            position[1] = l.limit
            mTrans.pointValuesToPixel(position)

            linePath.moveTo(mViewPortHandler.contentLeft(), position[1])
            linePath.lineTo(mViewPortHandler.contentRight(), position[1])
            canvas.drawPath(linePath, mLimitLinePaint)
            linePath.reset()

            val label = l.label
            // An unlabelled line still restores its clip before moving on.
            if (label.isNullOrEmpty()) {
                canvas.restoreToCount(clipRestoreCount)
                continue
            }

            mLimitLinePaint.style = l.textStyle
            mLimitLinePaint.pathEffect = null
            mLimitLinePaint.color = l.textColor
            mLimitLinePaint.typeface = l.typeface
            mLimitLinePaint.strokeWidth = 0.5f
            mLimitLinePaint.textSize = l.textSize

            // the label is centred horizontally on the line
            val halfLabelHeight = (Utils.calcTextHeight(mLimitLinePaint, label) / 2).toFloat()
            // For example, contentRight 100, contentLeft 20 and lineWidth 0.5 give 39.75.
            val xPosition =
                (mViewPortHandler.contentRight() - mViewPortHandler.contentLeft() - l.lineWidth) / 2
            // Adding half the text height moves the baseline below the line's pixel y.
            canvas.drawText(label, xPosition, halfLabelHeight + position[1], mLimitLinePaint)

            canvas.restoreToCount(clipRestoreCount)
        }
    }
}
