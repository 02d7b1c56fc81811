/*
 * Draws a ring-shaped busy indicator. A full background track is always drawn. Then, by `Status`,
 * it draws nothing more, a complete colored ring, or a moving arc with a glowing dot at its head
 * and `CircleBurst` particle effects. Two endless animators drive the arc: `angleAnimator` turns
 * `globalAngle` from 0 to 360 linearly, and `sweepAnimator` grows `sweepAngle`. On each sweep
 * repeat, `advanceColor` flips `clockwise`, so the arc alternately lengthens and shortens.
 * Animations start on attach or when the view becomes visible, and stop on detach or when hidden.
 * `status` starts as `NONE`, so callers must set `PROGRESSING` to see the moving arc.
 */
package com.lanbelor.bluetooth.presentation.view.components.circularprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.util.Property;

import java.util.Locale;

public class CircularProgressView extends View {
    private float borderWidth;
    private Paint arcPaint;
    private Paint trackPaint;
    private Paint progressPaint;
    private int[] colorSequence;
    /**
     * `draw` reads `colorSequence[0]` and `[1]` and the constructor reads `[2]`, so the sequence
     * needs at least three colors.
     */
    private int currentColorIndex;
    private int nextColorIndex;
    private float glowStrokeWidth;
    private Status status = Status.NONE;

    // inset of both arcs from the view edges
    private final static float ARC_INSET_DP = 25;

    private final RectF arcBounds = new RectF();
    private final RectF trackBounds = new RectF();
    /**
     * Flipped on every sweep repeat. True means the arc grows from a fixed start, false means it
     * shrinks toward its end.
     */
    private boolean clockwise = true;

    public enum Status {NONE, PROGRESSING, FULL}

    public void setStatus(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return this.status;
    }

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final static Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private final static Interpolator ACCELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    private ObjectAnimator angleAnimator;
    private ObjectAnimator sweepAnimator;
    private float rotationOffset; //角度,控制起始位置
    private float globalAngle;
    private float sweepAngle;
    private int angleAnimationDuration;
    private int sweepAnimationDuration;
    private boolean animating;
    /**
     * Added to the sweep in the growing phase and subtracted in the shrinking phase, so the drawn
     * arc never drops below this many degrees.
     */
    private int minSweepAngle;
    private boolean showAngleAnimation = true;   //是否显示起始位置动画效果

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // `glowInset` widens the head dot's radius, and `glowExtra` sets how far past the dot the
        // radial glow fades out.
        glowInset = AppUtils.dpToPx(context, 2);
        glowExtra = AppUtils.dpToPx(context, 5);
        // 球效果
        float circleRadius = AppUtils.dpToPx(context, 10);
        glowRenderer = new CircleBurst(circleRadius);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CircularProgressView, defStyleAttr, 0);
        borderWidth = a.getDimension(R.styleable.CircularProgressView_border_Width,
                getResources().getDimension(R.dimen.circular_default_border_width));
        angleAnimationDuration = a.getInt(R.styleable.CircularProgressView_angleAnimationDurationMillis,
                getResources().getInteger(R.integer.circular_default_angleAnimationDurationMillis));
        sweepAnimationDuration = a.getInt(
                R.styleable.CircularProgressView_sweepAnimationDurationMillis,
                getResources().getInteger(R.integer.circular_default_sweepAnimationDuration));
        minSweepAngle = a.getInt(R.styleable.CircularProgressView_minSweepAngle,
                getResources().getInteger(R.integer.circular_default_miniSweepAngle));
        showAngleAnimation = a.getBoolean(R.styleable.CircularProgressView_showAngleAnimation, true);
        boolean useShader = a.getBoolean(R.styleable.CircularProgressView_useShader, false);
        int colorsId = a.getResourceId(R.styleable.CircularProgressView_colorSequence,
                R.array.circular_default_color_sequence);

        // Layout previews use four fixed resource colors instead of the configured array.
        if (isInEditMode()) {
            colorSequence = new int[4];
            colorSequence[0] = getResources().getColor(R.color.circular_blue);
            colorSequence[1] = getResources().getColor(R.color.circular_green);
            colorSequence[2] = getResources().getColor(R.color.circular_red);
            colorSequence[3] = getResources().getColor(R.color.circular_yellow);
        } else {
            colorSequence = getResources().getIntArray(colorsId);
        }
        a.recycle();
        // Fallback set of three colors, enough for every index read in this class.
        if (colorSequence == null) {
            colorSequence = new int[]{
                    Color.rgb(18, 136, 86), Color.rgb(20, 249, 147), Color.rgb(163, 229, 102)
            };
        }
        currentColorIndex = 0;
        nextColorIndex = 1;
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        glowStrokeWidth = borderWidth + 0.0f;
        //设置底图paint
        trackPaint = new Paint(arcPaint);
        trackPaint.setStrokeWidth(glowStrokeWidth);

        arcPaint.setStrokeWidth(borderWidth);
        // Copied after `arcPaint` gets `borderWidth` but before its color and shader, so the
        // progress stroke is a plain color with no gradient.
        progressPaint = new Paint(arcPaint);

        headPaint = new Paint();
        headPaint.setAntiAlias(true);
        headPaint.setStyle(Paint.Style.FILL);

        arcPaint.setColor(colorSequence[currentColorIndex]);
        // When `useShader` is false, both gradient ends have alpha 0, so the `arcPaint` overlay
        // draws nothing visible. When true, it fades from transparent at y=50 to opaque at y=200
        // in fixed pixels, clamped outside that range.
        int endAlpha = useShader ? 255 : 0;
        arcPaint.setShader(new LinearGradient(50, 50, 50, 200,
                withAlpha(colorSequence[2], 0),
                withAlpha(colorSequence[2], endAlpha),
                Shader.TileMode.CLAMP));

        initAnimators();
    }

    private void startAnimations() {
        // Attach and visibility changes both call this, so the flag stops the animators from being
        // started twice.
        if (!isAnimating()) {
            animating = true;
            if (showAngleAnimation) {
                angleAnimator.start();
            }
            sweepAnimator.start();
            invalidate();
        }
    }

    private void stopAnimations() {
        if (isAnimating()) {
            animating = false;
            // `angleAnimator` was only started under this flag, so it is canceled under the same
            // flag.
            if (showAngleAnimation) {
                angleAnimator.cancel();
            }
            sweepAnimator.cancel();
            invalidate();
        }
    }

    private boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            startAnimations();
        } else {
            stopAnimations();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        startAnimations();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimations();
        glowRenderer.clear();  //移除绘画的球
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(final int width, final int height,
                                 int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        // The inset is 25 dp in pixels. Half the stroke is also inset so the stroke stays inside
        // the view. For example, at density 2 with width 400 and border 10: left = 0.5 + 5 + 50 =
        // 55.5 and right = 400 − 5 − 0.5 − 50 = 344.5.
        float inset = ARC_INSET_DP * getResources().getDisplayMetrics().density;
        arcBounds.left = 0.5f + borderWidth / 2f + 0f + inset;
        arcBounds.right = width - borderWidth / 2f - 0.5f - 0f - inset;
        arcBounds.top = 0.5f + borderWidth / 2f + 0f + inset;
        arcBounds.bottom = height - borderWidth / 2f - 0.5f - 0f - inset;

        trackBounds.left = 0.5f + glowStrokeWidth / 2f + inset;
        trackBounds.right = width - glowStrokeWidth / 2f - 0.5f - inset;
        trackBounds.top = 0.5f + glowStrokeWidth / 2f + inset;
        trackBounds.bottom = height - glowStrokeWidth / 2f - 0.5f - inset;
    }

    private final float glowInset;
    private final float glowExtra;
    private final CircleBurst glowRenderer;
    private Paint headPaint;

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        trackPaint.setColor(colorSequence[0]);

        // A 360° sweep from -5 draws the whole track in every status.
        canvas.drawArc(trackBounds, -5, 360, false, trackPaint);
        canvas.restore();
        super.draw(canvas);

        switch (status) {
            case NONE:
                break;
            case FULL:
                progressPaint.setColor(colorSequence[1]);
                canvas.drawArc(arcBounds, -5, 360, false, progressPaint);
                break;
            default:
                //draw progress
                progressPaint.setColor(colorSequence[1]);
                // The arc starts at `globalAngle` minus `rotationOffset`. In the shrinking phase
                // the start is pushed forward by `sweepAngle`, so the far end stays put while the
                // arc shortens.
                float angle = adjustStartAngle(globalAngle - rotationOffset);
                // With `minSweepAngle` 20 and `sweepAngle` 100: the growing phase draws 120°, and
                // the shrinking phase draws 360 − 100 − 20 = 240°.
                float w = computeSweep();

                canvas.drawArc(arcBounds, angle, w, false, progressPaint);

                headPaint.setColor(colorSequence[1]);
                // The head sits at the arc's start when that start is past `globalAngle`, and
                // otherwise at its end. With `rotationOffset` 0, the growing phase puts it at the
                // end, and the shrinking phase with a positive sweep puts it at the start.
                float cx = computeHeadAngle(w, angle);
                PointF hp = pointOnArc(arcBounds, cx);
                // The stroke width of `headPaint` is never set here, so it keeps `Paint`'s default
                // of 0 and the dot radius comes down to `glowInset`.
                float innerR = headPaint.getStrokeWidth() / 2f + glowInset;

                //绘制圆点
                canvas.save();
                canvas.drawCircle(hp.x, hp.y, innerR, headPaint);
                canvas.restore();

                //绘制特效
                float pixelRadius = innerR + glowExtra;
                // The color stays solid out to half of `pixelRadius`, then fades to transparent at
                // `pixelRadius`. `CLAMP` keeps the rest of the larger circle transparent.
                int[] colors = new int[]{headPaint.getColor(), headPaint.getColor(), withAlpha(headPaint.getColor(), 0)};
                float[] stops = new float[]{0f, 0.5f, 1f};
                headPaint.setShader(new RadialGradient(hp.x, hp.y, pixelRadius, colors, stops, Shader.TileMode.CLAMP));
                canvas.save();
                canvas.drawCircle(hp.x, hp.y, innerR + Float.valueOf((float) 10), headPaint);
                canvas.restore();

                //draw arc
                canvas.save();
                canvas.drawArc(arcBounds, angle, w, false, arcPaint);
                canvas.restore();

                // Burst particles are drawn last, on top of the arc and head.
                glowRenderer.draw(canvas);
                break;
        }

    }

    private float adjustStartAngle(float startAngle) {
        if (!clockwise) {
            startAngle = startAngle + sweepAngle;
        }
        return startAngle;
    }

    private float computeSweep() {
        float w = sweepAngle;
        if (clockwise) {
            w = w + minSweepAngle;
        } else {
            w = 360 - w - minSweepAngle;
        }
        return w;
    }

    private float computeHeadAngle(float sweep, float startAngle) {
        float cx = startAngle;
        if (!(cx > getCurrentGlobalAngle())) {
            cx = startAngle + sweep;
        }
        return cx;
    }

    private String formatAngle(float cx) {
        return String.format(Locale.getDefault(), "%.2f", cx);
    }

    /**
     * Converts an angle in degrees to a point, using `Canvas` arc angles: 0° points right and
     * angles grow clockwise because y increases downward. The radius comes from the width only, so
     * the point lies on the arc only when the bounds are square.
     */
    private PointF pointOnArc(RectF arcBounds, float cx) {
        float ox = arcBounds.centerX();
        float oy = arcBounds.centerY();
        float r = arcBounds.width() / 2.0f;
        float dx = (float) (ox + r * Math.cos(cx * Math.PI / 180));
        float dy = (float) (oy + r * Math.sin(cx * Math.PI / 180));
        return new PointF(dx, dy);
    }

    /**
     * Blends the RGB channels linearly: a ratio of 0 gives `color1`, 1 gives `color2`, and 0.5
     * gives the midpoint. Alpha is forced to opaque.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        final float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        final float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        final float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        return Color.argb(255, (int) r, (int) g, (int) b);
    }

    /**
     * Drops any alpha in `rgb` and keeps its red, green and blue with the given alpha.
     */
    private int withAlpha(int rgb, int alpha) {
        int r = (rgb & 0xff0000) >> 16;
        int g = (rgb & 0x00ff00) >> 8;
        int b = (rgb & 0x0000ff);
        return Color.argb(alpha, r, g, b);
    }

    private void advanceColor() {
        // The flip happens on every repeat, but the color indices and offset only advance when it
        // flips back to clockwise, i.e. every second repeat. With `minSweepAngle` 20, the start
        // moves 40° per grow-and-shrink cycle.
        clockwise = !clockwise;
        if (clockwise) {
            currentColorIndex = ++currentColorIndex % colorSequence.length;
            nextColorIndex = ++nextColorIndex % colorSequence.length;
            rotationOffset += minSweepAngle * 2;
            rotationOffset %= 360;
        }
    }

    private void initAnimators() {
        // A single target value animates from the current angle, 0 at first, up to 360, and each
        // repeat restarts from that start value.
        angleAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360f);
        angleAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        angleAnimator.setDuration(angleAnimationDuration);
        angleAnimator.setRepeatMode(ObjectAnimator.RESTART);
        angleAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // The target is 360 − 2 × `minSweepAngle`. With a minimum of 20 it is 320, so the growing
        // arc peaks at 340° and the shrinking arc bottoms out at 360 − 320 − 20 = 20°.
        sweepAnimator = ObjectAnimator.ofFloat(this, sweepProperty, 360f - (minSweepAngle * 2));
        sweepAnimator.setInterpolator(ACCELERATE_INTERPOLATOR);
        sweepAnimator.setDuration(sweepAnimationDuration);
        sweepAnimator.setRepeatMode(ObjectAnimator.RESTART);
        sweepAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                advanceColor();
            }
        });
    }

    public void setCurrentGlobalAngle(float globalAngle) {
        this.globalAngle = globalAngle;
        invalidate();
    }

    public float getCurrentGlobalAngle() {
        return globalAngle;
    }

    /**
     * Gives the animator typed access through the getter and setter, so it needs no reflective
     * property lookup by name.
     */
    private Property<CircularProgressView, Float> angleProperty = new Property<CircularProgressView, Float>(
            Float.class, "angle") {

        @Override
        public Float get(CircularProgressView object) {
            return object.getCurrentGlobalAngle();
        }

        @Override
        public void set(CircularProgressView object, Float value) {
            object.setCurrentGlobalAngle(value);
        }
    };

    public void setCurrentSweepAngle(float sweepAngle) {

        // Bursts are only scheduled in `PROGRESSING`, where the moving head is drawn.
        if (Status.NONE != this.status && Status.FULL != this.status) {
            // Compares whole degrees, so 45.3 and 45.9 both count as 45 and trigger at most one
            // burst.
            if (Float.valueOf(sweepAngle).intValue() != lastSweepDegrees) {
                // The task reads the fields when it runs 200 ms later, so the burst lands where
                // the head is then. `lastSweepDegrees` only changes inside the task, so each frame
                // in that window with a different whole degree queues another burst.
                postDelayed(() -> {
                    lastSweepDegrees = Float.valueOf(sweepAngle).intValue();
                    float angle = adjustStartAngle(globalAngle - rotationOffset);
                    float w = computeSweep();
                    float cx = computeHeadAngle(w, angle);
                    glowRenderer.burst(pointOnArc(arcBounds, cx));
                }, 200);
            }
        }
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    public float getCurrentSweepAngle() {
        return sweepAngle;
    }

    private Property<CircularProgressView, Float> sweepProperty = new Property<CircularProgressView, Float>(
            Float.class, "arc") {

        @Override
        public Float get(CircularProgressView object) {
            return object.getCurrentSweepAngle();
        }

        @Override
        public void set(CircularProgressView object, Float value) {
            object.setCurrentSweepAngle(value);
        }

    };

    /**
     * Whole-degree sweep value of the most recent burst task that ran, compared in
     * `setCurrentSweepAngle`.
     */
    private int lastSweepDegrees = 0;
}
