// Stand-in for MPAndroidChart (com.github.mikephil.charting, as shrunk by ProGuard), which no registry serves.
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
 * Y-axis renderer: grid lines a(Canvas), labels b(Canvas), limit lines
 * c(Canvas), zero line e(Canvas) and the axis line. The field names are those the subclasses use.
 */
public class YAxisRenderer {

    /** The axis. */
    protected YAxis g_3;
    /** Grid paint. */
    protected Paint c_3;
    /** Label paint. */
    protected Paint d;
    /** Limit-line paint. */
    protected Paint f_3;
    /** Axis-line paint. */
    protected Paint axisLinePaint;
    protected ViewPortHandler o;
    /** Buffer for one limit-line position. */
    protected float[] p = new float[2];
    /** Clip of a limit line. */
    protected RectF q = new RectF();
    /** Path of the limit lines. */
    protected Path n = new Path();
    /** Path of the grid lines. */
    protected Path i = new Path();
    protected Transformer b;
    private final Path zeroLinePath = new Path();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer transformer) {
        this.o = viewPortHandler;
        this.g_3 = yAxis;
        this.b = transformer;
        c_3 = new Paint();
        c_3.setStyle(Paint.Style.STROKE);
        d = new Paint(Paint.ANTI_ALIAS_FLAG);
        f_3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        f_3.setStyle(Paint.Style.STROKE);
        axisLinePaint = new Paint();
        axisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Draws the grid lines. */
    public void a(Canvas canvas) {
        if (!g_3.K() || !g_3.a()) {
            return;
        }
        int restore = canvas.save();
        canvas.clipRect(e());
        float[] positions = f();
        c_3.setColor(g_3.d());
        c_3.setStrokeWidth(g_3.f());
        c_3.setPathEffect(g_3.t());
        for (int k = 0; k + 1 < positions.length; k += 2) {
            i.reset();
            i.moveTo(o.g(), positions[k + 1]);
            i.lineTo(o.h(), positions[k + 1]);
            canvas.drawPath(i, c_3);
        }
        canvas.restoreToCount(restore);
        if (g_3.U()) {
            e(canvas);
        }
    }

    /** Draws the labels beside the content, inside or outside by the axis' label position. */
    public void b(Canvas canvas) {
        if (!g_3.K() || !g_3.h()) {
            return;
        }
        float[] positions = f();
        d.setTypeface(g_3.H());
        d.setTextSize(g_3.I());
        d.setColor(g_3.J());
        boolean left = g_3.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = g_3.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (left == outside) {
            d.setTextAlign(Paint.Align.RIGHT);
            x = (left ? o.g() : o.h()) - g_3.getXOffset();
        } else {
            d.setTextAlign(Paint.Align.LEFT);
            x = (left ? o.g() : o.h()) + g_3.getXOffset();
        }
        float offset = Utils.b(d, "A") / 2.5f + g_3.G();
        a(canvas, x, positions, offset);
    }

    /** Draws the labels at x = {@code fixedPosition}, each at its y in {@code positions} plus {@code offset}. */
    protected void a(Canvas canvas, float fixedPosition, float[] positions, float offset) {
        int from = g_3.Q() ? 0 : 1;
        int to = g_3.P() ? g_3.d : g_3.d - 1;
        for (int k = from; k < to; k++) {
            canvas.drawText(g_3.d(k), fixedPosition, positions[k * 2 + 1] + offset, d);
        }
    }

    /** Draws the limit lines and their labels. */
    public void c(Canvas canvas) {
        List<LimitLine> lines = g_3.n();
        if (lines == null) {
            return;
        }
        for (LimitLine line : lines) {
            if (!line.K()) {
                continue;
            }
            int restore = canvas.save();
            q.set(o.l());
            q.inset(0f, -line.b());
            canvas.clipRect(q);
            p[0] = 0f;
            p[1] = line.a();
            b.a(p);
            f_3.setStyle(Paint.Style.STROKE);
            f_3.setColor(line.c());
            f_3.setStrokeWidth(line.b());
            f_3.setPathEffect(line.f());
            n.reset();
            n.moveTo(o.g(), p[1]);
            n.lineTo(o.h(), p[1]);
            canvas.drawPath(n, f_3);
            String label = line.i();
            if (label != null && !label.isEmpty()) {
                f_3.setStyle(line.g());
                f_3.setPathEffect(null);
                f_3.setColor(line.J());
                f_3.setTypeface(line.H());
                f_3.setStrokeWidth(0.5f);
                f_3.setTextSize(line.I());
                f_3.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, o.h() - line.getXOffset(), p[1] - line.b() - line.G() / 2f, f_3);
                f_3.setTextAlign(Paint.Align.LEFT);
            }
            canvas.restoreToCount(restore);
        }
    }

    /** Draws the axis line at the content edge of its side. */
    public void renderAxisLine(Canvas canvas) {
        if (!g_3.K() || !g_3.isDrawAxisLineEnabled()) {
            return;
        }
        axisLinePaint.setColor(g_3.getAxisLineColor());
        axisLinePaint.setStrokeWidth(g_3.getAxisLineWidth());
        float x = g_3.getAxisDependency() == YAxis.AxisDependency.LEFT ? o.g() : o.h();
        canvas.drawLine(x, o.contentTop(), x, o.contentBottom(), axisLinePaint);
    }

    /** The clip of the grid: the content, grown by the grid line width above and below. */
    protected RectF e() {
        RectF clip = new RectF(o.l());
        clip.inset(0f, -g_3.f());
        return clip;
    }

    /** The pixel positions (x, y pairs) of the label values. */
    protected float[] f() {
        float[] positions = new float[g_3.d * 2];
        for (int k = 0; k < g_3.d; k++) {
            positions[k * 2 + 1] = g_3.mEntries[k];
        }
        b.a(positions);
        return positions;
    }

    /** Draws the line at value 0. */
    protected void e(Canvas canvas) {
        float[] zero = {0f, 0f};
        b.a(zero);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(g_3.getZeroLineColor());
        paint.setStrokeWidth(g_3.f());
        zeroLinePath.reset();
        zeroLinePath.moveTo(o.g(), zero[1]);
        zeroLinePath.lineTo(o.h(), zero[1]);
        canvas.drawPath(zeroLinePath, paint);
    }
}
