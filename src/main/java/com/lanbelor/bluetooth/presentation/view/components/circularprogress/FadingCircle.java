/*
 * Animates one soft white dot that glides from a start point to an end point over 300 ms while its
 * radius shrinks to zero over 600 ms, then marks itself invisible. Three ValueAnimators drive x, y
 * and radius; they are built on the first animateBetween call and re-targeted with setFloatValues
 * on later calls, so a pooled instance restarts without new animators. Drawing reads the current
 * animated values and fills a circle with a radial gradient from opaque white at the center to
 * transparent at the rim.
 */
package com.lanbelor.bluetooth.presentation.view.components.circularprogress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

public class FadingCircle {

    private static final int   CENTER_COLOR   = 0xFFFFFFFF;
    private static final int   EDGE_COLOR     = 0x00FFFFFF;
    private static final float RADIUS_JITTER  = 15.0f;
    private static final float MIN_RADIUS     = 8.0f;
    private static final long  FADE_DURATION = 600;
    private static final Random random = new Random();
    private static final Interpolator MOVE_INTERPOLATOR = new DecelerateInterpolator();
    private static final Interpolator FADE_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private ValueAnimator xAnimator;
    private ValueAnimator yAnimator;
    private ValueAnimator radiusAnimator;

    private boolean visible = true;
    private PointF       position;

    private FadingCircle() {
        position = new PointF();
    }

    public static FadingCircle create() {
        return new FadingCircle();
    }

    /**
     * Builds a circle and starts its animation at once, unlike create, which leaves the animators
     * unset.
     */
    public static FadingCircle createBetween(PointF start, PointF end) {
        FadingCircle circle = new FadingCircle();
        circle.animateBetween(start, end);
        return circle;
    }

    public FadingCircle animateBetween(PointF start, PointF end) {
        // nextInt(15) gives 0 to 14, so the starting radius is 8 to 22 px.
        float targetRadius = MIN_RADIUS + random.nextInt((int) RADIUS_JITTER);
        // Reset before restarting so a recycled circle counts as visible again; only the end
        // listener below sets it back to false.
        visible = true;
        if (radiusAnimator == null) {
            radiusAnimator = ValueAnimator.ofFloat(targetRadius, 0)
                    .setDuration(FADE_DURATION);
            radiusAnimator.setInterpolator(FADE_INTERPOLATOR);
            // The listener is attached only when the animator is first built, so restarts never
            // stack duplicate listeners.
            radiusAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    visible = false;
                    super.onAnimationEnd(animation);
                }
            });
        } else {
            radiusAnimator.setFloatValues(targetRadius, 0);
        }

        if (xAnimator == null) {
            xAnimator = ValueAnimator.ofFloat(start.x, end.x)
                    .setDuration(FADE_DURATION / 2);
            xAnimator.setInterpolator(MOVE_INTERPOLATOR);
        } else {
            xAnimator.setFloatValues(start.x, end.x);
        }

        if (yAnimator == null) {
            yAnimator = ValueAnimator.ofFloat(start.y, end.y)
                    .setDuration(FADE_DURATION / 2);
            yAnimator.setInterpolator(MOVE_INTERPOLATOR);
        } else {
            yAnimator.setFloatValues(start.y, end.y);
        }

        // Movement ends at half the fade time, so the dot rests at its target for the last 300 ms
        // while it keeps shrinking.
        xAnimator.start();
        yAnimator.start();
        radiusAnimator.start();
        return this;
    }

    /**
     * Needs animateBetween to have run first, as the animators are null before that; each call
     * refills and returns the same PointF object.
     */
    public PointF getPosition() {
        position.set((float) xAnimator.getAnimatedValue(), (float) yAnimator.getAnimatedValue());
        return position;
    }

    public float getRadius() {
        // After the fade ends this returns 0 without touching the animator, which is how draw
        // skips finished circles.
        if(!isVisible()) {
            return 0;
        }
        return (float) radiusAnimator.getAnimatedValue();
    }

    boolean isVisible() {
        return visible;
    }

    void draw(Canvas canvas, Paint paint) {
        float radius = getRadius();
        // RadialGradient rejects a radius of zero or less, so such circles must be skipped before
        // the shader is built.
        if (radius <= 0) {
            return;
        }

        PointF center = getPosition();

        // Opaque white center fading to a transparent edge
        RadialGradient gradient = new RadialGradient(center.x, center.y,
                radius, CENTER_COLOR, EDGE_COLOR, Shader.TileMode.CLAMP);
        // A new gradient is built each frame because its center and radius are fixed at
        // construction; the shader stays set on the shared paint after drawing.
        paint.setShader(gradient);
        canvas.drawCircle(center.x, center.y, radius, paint);
    }
}
