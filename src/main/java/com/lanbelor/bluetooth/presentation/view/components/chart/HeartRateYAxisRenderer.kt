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

    override fun a(canvas: Canvas?) {
        if (canvas == null || g_3 == null || !g_3.K()) return

        if (g_3.a()) {
            // The clip to e() is undone at restoreToCount, so it does not reach later drawing.
            val clipRestoreCount = canvas.save()
            canvas.clipRect(e())
            val positions = f()
            c_3.color = g_3.d()
            c_3.strokeWidth = g_3.f()
            c_3.pathEffect = g_3.t()

            val gridPath = i
            gridPath.reset()

            // draw the grid, skipping lines 3 to 5

            val range = 3..5
            // Positions hold x,y pairs. Half the length is the number of lines, and line i reads
            // its y from positions[i * 2 + 1].
            val size = positions.size / 2

            for (i in 0 until size) {
                if (i in range) continue
                canvas.drawPath(buildPath(gridPath, i * 2, positions), c_3)
                // Reset after each draw so the next line does not redraw earlier segments.
                gridPath.reset()
            }

            canvas.restoreToCount(clipRestoreCount)
        }

        if (g_3.U()) e(canvas)
    }

    /**
     * Returns null when buffer or positions is null. Otherwise it draws two 40-unit stubs, one
     * starting at o.b() and one ending at o.h(), not a full-width line.
     */
    private fun buildPath(buffer: Path?, index: Int, positions: FloatArray?): Path? {
        if (buffer == null || positions == null) return null
        val position = positions[index + 1]
        // leftPath
        buffer.moveTo(o.b(), position)
        buffer.lineTo(o.b() + 40, position)
        // right path
        buffer.moveTo(o.h() - 40, position)
        buffer.lineTo(o.h(), position)
        return buffer
    }

    override fun b(canvas: Canvas?) {
        if (canvas == null || g_3 == null || !g_3.K() || !g_3.h()) return

        val positions = f()
        d.typeface = g_3.H()
        d.textSize = g_3.I()
        d.color = g_3.J()
        // Half of o.h() - o.g(); for example, 100 and 20 give 40.
        val xOffset = (o.h() - o.g()) / 2
        val yOffset = Utils.b(d, "A") / 2.5f + g_3.G()
        a(canvas, xOffset, positions, yOffset)
    }

    override fun a(
        canvas: Canvas?, xOffset: Float, positions: FloatArray?, offset: Float
    ) {
        if (canvas == null || positions == null) return
        val range = 3..5

        val startIndex = if (g_3.Q()) 0 else 1
        val endIndex = if (g_3.P()) g_3.d else g_3.d - 1
        for (i in startIndex until endIndex) {
            if (i in range) continue

            val text = g_3.d(i)

            canvas.drawText(
                text,
                xOffset + (if (text.length < 3) Utils.a(d, "A") / 2 else 0),
                positions[i * 2 + 1] + offset,
                d
            )
        }
    }

    override fun c(canvas: Canvas?) {
        if (canvas == null) return
        val limitLines: List<LimitLine>? = g_3.n()
        if (limitLines == null || limitLines.size <= 0) return
        // x stays 0; only y is set per line and passed through b.a.
        val position = p
        position[0] = 0f
        position[1] = 0f

        val linePath = n
        linePath.reset()

        val size = limitLines.size
        for (i in 0 until size) {
            val l = limitLines[i]
            if (!l.K()) continue
            // The clip is restored on both paths, including the continue for an empty label.
            val clipRestoreCount = canvas.save()
            q.set(o.l())
            // Negative inset grows the clip by the stroke width above and below, so a line at the
            // edge is not cut.
            q.inset(0f, -l.b())
            canvas.clipRect(q)

            f_3.style = Paint.Style.STROKE
            f_3.color = l.c()
            f_3.strokeWidth = l.b()
            f_3.pathEffect = l.f()
            position[1] = l.a()
            b.a(position)

            linePath.moveTo(o.g(), position[1])
            linePath.lineTo(o.h(), position[1])
            canvas.drawPath(linePath, f_3)
            linePath.reset()

            val label = l.i()
            if (label.isNullOrEmpty()) {
                canvas.restoreToCount(clipRestoreCount)
                continue
            }

            f_3.style = l.g()
            // Cleared so the label is not drawn with the line's path effect.
            f_3.pathEffect = null
            f_3.color = l.J()
            f_3.typeface = l.H()
            f_3.strokeWidth = 0.5f
            f_3.textSize = l.I()

            // the label is centred horizontally on the line
            val halfLabelHeight = (Utils.b(f_3, label) / 2).toFloat()
            val xPosition = (o.h() - o.g() - l.b()) / 2
            canvas.drawText(label, xPosition, halfLabelHeight + position[1], f_3)

            canvas.restoreToCount(clipRestoreCount)
        }
    }
}
