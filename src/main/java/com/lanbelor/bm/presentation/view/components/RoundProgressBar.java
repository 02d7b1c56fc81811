/*
 * Draws a ring whose arc covers progress / max of a full turn. setMax and setProgress clamp their
 * values and request a redraw; onDraw fits the largest square inside the padding, centers it and
 * draws the track and then the arc.
 */
package com.lanbelor.bm.presentation.view.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress ring (the welcome screen's countdown): a faint full circle with an arc over it
 * that grows clockwise from the top as progress goes from 0 to max.
 */
public class RoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.argb(0x40, 0xff, 0xff, 0xff));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * The accessors are synchronized and use postInvalidate, so a countdown can update them from a
     * thread other than the UI thread.
     */
    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // max is at least 1, so the division in onDraw never divides by zero; progress is trimmed
        // to fit the new max.
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke is not clipped at the edges; example:
        // a 100px square with a 4px stroke gives an oval from 2 to 98.
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Padding as large as the view leaves no room, so nothing is drawn.
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(oval, ringPaint);
        // The sweep starts at -90 degrees, which is the top; example: progress 25 of 100 sweeps 90
        // degrees clockwise.
        canvas.drawArc(oval, -90, 360f * getProgress() / getMax(), false, progressPaint);
    }
}
