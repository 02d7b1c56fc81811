/*
 * Spawns a small random burst of circles around a point and draws them through the shared static
 * pool in CircleManager, using one anti-aliased fill paint. burst picks the circle count,
 * distances and angles at random; draw paints every active circle and then returns finished ones
 * to the idle pool.
 */
package com.lanbelor.bluetooth.presentation.view.components.circularprogress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

class CircleBurst {

    private static final  int    MIN_COUNT = 1;
    private static final  int    MAX_COUNT = 3;
    private static Random random           = new Random();
    private final float radius;

    private Paint paint;

    CircleBurst(float radius) {
        this.radius = radius;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    void draw(Canvas canvas) {
        // Drawing comes before recycling, so a circle whose fade just ended is drawn this frame at
        // radius 0 (skipped) and pooled afterwards.
        CircleManager.drawAll(canvas, paint);
        CircleManager.recycleFinished();
    }

    void burst(PointF center) {
        // 1 + nextInt(3) yields 1, 2 or 3 circles per burst.
        int count = MIN_COUNT + random.nextInt(MAX_COUNT);
        for (int i = 0; i < count; i++) {
            // Whole-pixel distance in [0, radius); a radius below 1 makes the bound 0 and nextInt
            // throws IllegalArgumentException.
            int ranRadius = random.nextInt((int) radius);
            double ranAngle = random.nextInt(360);
            // Polar to screen coordinates: a distance of 10 at 90 degrees gives a target about 10
            // px below the center, since screen y grows downward.
            float targetX = center.x + (float) ranRadius * (float) Math.cos(Math.toRadians(ranAngle));
            float targetY = center.y + (float) ranRadius * (float) Math.sin(Math.toRadians(ranAngle));
            CircleManager.spawn(center, new PointF(targetX, targetY));
        }
    }

    void clear() {
        CircleManager.clear();
    }
}
