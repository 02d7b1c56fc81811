/*
 * Keeps a process-wide pool of FadingCircle objects in two static lists: active circles that get
 * drawn, and an idle queue waiting for reuse. spawn takes an idle circle, creating ten more when
 * none are left, restarts its animation and makes it active; recycleFinished moves circles whose
 * fade has ended back to the idle queue. Each method that reads or changes the lists is
 * synchronized on the class, so drawing, spawning and recycling never interleave.
 */
package com.lanbelor.bluetooth.presentation.view.components.circularprogress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class CircleManager {

    private static List<FadingCircle> activeCircles = new LinkedList<>();
    private static Queue<FadingCircle> idleCircles = new LinkedList<>();

    static synchronized void spawn(PointF start, PointF end) {
        // Refill the pool when no idle circle is left
        if (idleCircles.isEmpty()) {
            idleCircles.addAll(createPool());
        }
        // poll cannot return null here because the queue was refilled just above when empty.
        FadingCircle circle = idleCircles.poll();
        circle.animateBetween(start, end);
        activeCircles.add(circle);
    }

    private static List<FadingCircle> createPool() {
        final List<FadingCircle> circles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            circles.add(FadingCircle.create());
        }
        return circles;
    }

    public static synchronized void recycleFinished() {
        Iterator<FadingCircle> iterator = activeCircles.iterator();
        while (iterator.hasNext()) {
            FadingCircle active = iterator.next();
            if (!active.isVisible()) {
                idleCircles.add(active);
                // Iterator.remove lets the list shrink during the walk without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    public static synchronized void clear() {
        // Drops every circle from both lists; the next spawn starts a fresh pool of ten.
        activeCircles.clear();
        idleCircles.clear();
    }

    static synchronized void drawAll(Canvas canvas, Paint paint) {
        for (FadingCircle circle : activeCircles) {
            circle.draw(canvas, paint);
        }
    }
}
