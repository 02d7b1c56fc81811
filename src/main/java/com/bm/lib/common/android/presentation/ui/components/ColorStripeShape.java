/*
 * Draws a horizontal stripe of equal-width segments, one per color, as lines along the vertical
 * middle of the shape's bounds. Colors and stroke width can be replaced through the setters and
 * apply on the next draw.
 */
package com.bm.lib.common.android.presentation.ui.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class ColorStripeShape
        extends Shape {
    private float strokeWidth;
    private int[] colors;


    public ColorStripeShape(float strokeWidth, int[] colors) {
        this.strokeWidth = strokeWidth;
        this.colors = colors;
    }


    public float getStrokeWidth() {
        return strokeWidth;
    }


    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }


    public int[] getColors() {
        return colors;
    }


    public void setColors(int[] colors) {
        this.colors = colors;
    }


    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Each color gets an equal share of the width; an empty array gives infinity here, and the
        // loop below then draws nothing.
        float weightSection = 1f / colors.length;

        // The paint passed in is modified and keeps this stroke width and the last color.
        paint.setStrokeWidth(strokeWidth);

        int indexColor = 0;

        for (int color : colors) {
            paint.setColor(color);

            // The post-increment makes each segment end where the next starts. For example, with 4
            // colors and width 200, segment 0 spans 0 to 50 and segment 1 spans 50 to 100.
            float startX = indexColor++ * weightSection * getWidth();
            float startY = getHeight() / 2f;
            float stopX = indexColor * weightSection * getWidth();
            float stopY = getHeight() / 2f;

            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }
}
