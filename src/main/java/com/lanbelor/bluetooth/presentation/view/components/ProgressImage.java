/*
 * Draws a ring on top of the image content: a solid grey circle stroke as the background, plus a
 * gradient arc starting at 90 degrees whose length follows the progress value. The paints and arc
 * bounds are created lazily on the first draw. onSizeChanged recomputes the center, radius and
 * bounds from the new size. The width setters then pull the radius and bounds in by half a stroke,
 * so the lines stay inside the view. Progress and width changes all end in updateSweep, which
 * recomputes the sweep angle and invalidates the view for a redraw.
 */
package com.lanbelor.bluetooth.presentation.view.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressImage extends ImageView {

    /**
     * Canvas angles put 0 at three o'clock and grow clockwise, so 90 starts the arc at the bottom.
     */
    private static final float START_ANGLE = 90; // 开始角度
    private static final int FULL_ANGLE = 360; // 一整圈的角度

    private double max = 1; //最大值
    private double progress = 0; //进度值
    /**
     * Passed to drawArc as the sweep, in degrees.
     */
    private float sweepAngle = 0f; // 圆弧的当前角度 0 ~ 360

    private int backgroundColor = Color.parseColor("#cccccc");
    /**
     * These colors are spread around the center by a SweepGradient. setProgressColors replaces
     * them only when given a non-empty array.
     */
    private int[] progressColors = new int[]{Color.parseColor("#f787ff"), Color.parseColor("#f77070")};

    private PointF center = new PointF();
    private float radius = 0f;
    private Paint backgroundPaint; //背景圆圈画笔
    private Paint progressPaint; //进度画笔
    private RectF arcBounds; //进度圆圈的边界

    private float backgroundWidth = 5; // 背景圆圈宽度
    private float progressWidth = 5; // 圆圈宽度





    public ProgressImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressImage(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //初始化矩形区域
        if (arcBounds == null) {
            // Fallback for the case where onSizeChanged has not set the bounds yet.
            arcBounds = createBounds();
        }
        //初始化背景圆圈画笔
        if (backgroundPaint == null) {
            backgroundPaint = createBackgroundPaint();
            // Reapplies the stored width now that the paint exists, which also pulls in the
            // radius. Width setters called before this point only stored the value.
            setBackgroundWidth(backgroundWidth);
        }
        //初始化进度画笔
        if (progressPaint == null) {
            progressPaint = createProgressPaint();
            setForegroundWidth(progressWidth);
        }
        //绘制背景圆圈
        canvas.drawCircle(center.x, center.y, this.radius, this.backgroundPaint);
        // With useCenter set to false, only the arc stroke is drawn, not a pie wedge.
        canvas.drawArc(arcBounds, START_ANGLE, sweepAngle, false, progressPaint);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // w / 2 is integer division, so an odd width such as 101 puts the center at 50.
        this.center = new PointF(w / 2, h / 2);
        this.radius = Math.min(w / 2, h / 2);
        this.arcBounds = new RectF(0, 0, w, h);
        // These calls pull the radius and bounds in by half the stroke again. They do nothing
        // while the paints are still null.
        setBackgroundWidth(backgroundWidth);
        setForegroundWidth(progressWidth);
    }

    private Paint createBackgroundPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.backgroundColor);
        return paint;
    }

    private Paint createProgressPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The gradient center comes from the arc bounds, so the bounds must exist first; onDraw
        // creates them before the paint.
        paint.setShader(new SweepGradient(arcBounds.centerX(), arcBounds.centerY(), progressColors, null));
        return paint;
    }


    /**
     * 创建一个矩形区域
     */
    protected RectF createBounds() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    private void updateSweep() {
        // Progress is used directly as degrees, capped at FULL_ANGLE. For example, progress 90
        // draws a quarter ring and 400 draws a full ring.
        double progress = Math.min(this.progress, FULL_ANGLE);
        sweepAngle = (float) progress;
        invalidate();
    }

    //<editor-fold  desc="各种getter/setter">

    public void setBackgroundWidth(float width) {
        this.backgroundWidth = width;
        if (backgroundPaint != null) {
            backgroundPaint.setStrokeWidth(this.backgroundWidth);
            // Half the stroke lies outside the path, so width 5 pulls the radius in by 2.5. The
            // radius is recomputed from the view size on each call.
            radius = Math.min(getWidth() / 2, getHeight() / 2) - backgroundWidth / 2;
            updateSweep();
        }
    }

    public void setForegroundWidth(float width) {
        this.progressWidth = width;
        if (progressPaint != null) {
            progressPaint.setStrokeWidth(this.progressWidth);
            // Insets the bounds by half the stroke on every side. Each call insets from the
            // full view bounds.
            float innerWidth = this.progressWidth / 2;
            arcBounds.set(innerWidth,
                    innerWidth,
                    getWidth() - innerWidth,
                    getHeight() - innerWidth);
            updateSweep();

        }
    }

    public void setRingBackgroundColor(int color) {
        this.backgroundColor = color;
        if (backgroundPaint != null)
            backgroundPaint.setColor(this.backgroundColor);
    }

    public void setProgressColors(int[] progressColors) {
        // A null or empty array keeps the current colors, but the shader below is still rebuilt.
        if (progressColors != null && progressColors.length > 0) {
            this.progressColors = progressColors;
        }
        // The shader is rebuilt because a SweepGradient's colors are fixed when it is constructed.
        // It is centered on the current arc bounds.
        if (progressPaint != null)
            progressPaint.setShader(new SweepGradient(arcBounds.centerX(), arcBounds.centerY(), this.progressColors, null));
    }

    public void setMax(int max) {
        this.max = max;
        updateSweep();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        updateSweep();
    }

    public float getProgress() {
        return (float) progress;
    }

    public int getMax() {
        // The cast is exact because setMax only stores int values and the field starts at 1.
        return (int) max;
    }
    //</editor-fold>

}
