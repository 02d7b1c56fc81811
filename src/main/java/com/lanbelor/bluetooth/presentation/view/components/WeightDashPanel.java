/*
 * Shows one numeric value three ways: a `ProgressImage` ring swept in proportion to where the
 * value lies in `[minValue, maxValue]`, a number text, and a state text with optional colors.
 * `setValue` only writes into an `RxProperty`. While the view is attached, `bindValueStreams`
 * keeps three bindings on that property, and each emission redraws all three views. The formatter,
 * transformer, unit, color provider and text updater are read on every emission, so they can be
 * set in any order through the chaining setters. Detaching drops the bindings, and attaching again
 * recreates them.
 */
package com.lanbelor.bluetooth.presentation.view.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.util.ColorProvider;
import com.lanbelor.bluetooth.util.TextUpdater;
import com.lanbelor.bluetooth.util.ValueFormatter;
import com.lanbelor.bluetooth.util.ValueTransformer;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EViewGroup
public class WeightDashPanel extends FrameLayout {
    protected ProgressImage pointer;
    protected TextView valueText;

    private TextUpdater textUpdater;
    private ValueFormatter formatter;
    /**
     * Passed unchanged to the formatter as its first argument.
     */
    private int unit;
    private ValueTransformer<Double> valueTransformer;
    private ColorProvider<Double> colorProvider;
    /**
     * A full ring in degrees. `toSweepAngle` scales to it and clamps at it, and `animateProgress`
     * divides by it to scale the duration.
     */
    private static int SWEEP_DEGREES = 360;
    protected LayoutInflater inflater;

    /**
     * Setting a new inner subscription on a `SerialSubscription` unsubscribes the previous one, so
     * attaching again never leaves duplicate bindings.
     */
    private SerialSubscription subscription = new SerialSubscription();
    private ValueHolder valueHolder = new ValueHolder();

    /**
     * The range starts as 0..1. `maxValue` must be greater than `minValue`, because `toSweepAngle`
     * divides by their difference.
     */
    private double maxValue = 1;
    private double minValue = 0;

    class ValueHolder {
        /**
         * Starts at 0, which the state binding treats as no data, so the placeholder shows until a
         * positive value is set.
         */
        RxProperty<Double> value = RxProperty.of(0d);
    }

    public WeightDashPanel(Context context) {
        this(context, null);
    }

    public WeightDashPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        // Inflating with `this` as the root adds the layout's children to this `FrameLayout`, so
        // `pointer` and `valueText` are looked up inside it.
        View layout = inflater.inflate(R.layout.component_weight_dash_panel, this);
        pointer = (ProgressImage) layout.findViewById(R.id.pointer);
        valueText = (TextView) layout.findViewById(R.id.value);
    }

    public WeightDashPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeightDashPanel setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
        return this;
    }

    public WeightDashPanel setValueTransformer(ValueTransformer<Double> transformer) {
        valueTransformer = transformer;
        return this;
    }

    public WeightDashPanel setUnit(int unit) {
        this.unit = unit;
        return this;
    }

    public WeightDashPanel setColorProvider(ColorProvider<Double> colorProvider) {
        this.colorProvider = colorProvider;
        return this;
    }

    @AfterViews
    protected void onAfterViews() {

    }

    public WeightDashPanel setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public WeightDashPanel setMinValue(double minValue) {
        this.minValue = minValue;
        return this;
    }

    /**
     * Only updates the property. The views change only while the bindings from
     * `onAttachedToWindow` are active.
     */
    public WeightDashPanel setValue(double value) {
        valueHolder.value.set(value);
        return this;
    }

    public WeightDashPanel setTextColor(int color) {
        this.valueText.setTextColor(color);
        return this;
    }

    public WeightDashPanel setPointerColor(int color) {
        this.pointer.setRingBackgroundColor(color);
        return this;
    }

    public WeightDashPanel setPointerColors(int[] colors) {
        this.pointer.setProgressColors(colors);
        return this;
    }

    public WeightDashPanel setTextUpdater(TextUpdater updater) {
        textUpdater = updater;
        return this;
    }

    /**
     * Milliseconds for a full 360° sweep. Shorter sweeps get a proportional share.
     */
    private final static float ANIMATION_DURATION = 1000;

    private void bindValueStreams() {
        subscription.set(Subscriptions.from(RxView.of(pointer)
                .bind(valueHolder.value, (view, value) -> {
                    // Animates the ring toward the clamped angle, then recolors it if a color
                    // provider is set.
                    animateProgress(view, toSweepAngle(value));
                    if (colorProvider != null) {
                        view.setRingBackgroundColor(colorProvider.getPointerColor(value));
                    }
                }), RxView.<TextView>findById(this, R.id.value)
                .bind(valueHolder.value, (view, value) -> {
                    if (textUpdater != null) {
                        textUpdater.update(view, value);
                    } else {
                        // Fallback when no `TextUpdater` is set: one decimal place, with negative
                        // values shown as zero. For example, -2.3 gives "0.0" and 72.46 gives
                        // "72.5".
                        DecimalFormat df = new DecimalFormat("0.0");
                        view.setText(df.format(Math.max(value, 0)));
                    }
                }), RxView.<TextView>findById(this, R.id.state)
                .bind(valueHolder.value, (view, value) -> {
                    // Only strictly positive values get formatted text and a provider color. Zero
                    // or negative values show the placeholder in fixed gray.
                    if (value > 0) {
                        view.setText(formatValueText(value));
                        if (colorProvider != null) {
                            view.setTextColor(colorProvider.getTextColor(value));
                        }
                    } else {
                        view.setText("无数据");
                        view.setTextColor(Color.parseColor("#999999"));
                    }
                })));
    }

    private String formatValueText(final double value) {
        String text = null;
        // The formatter gets the transformed value when a transformer is set, otherwise the raw
        // value. A missing formatter or a null result falls back to the placeholder.
        if (formatter != null) {
            text = formatter.format(unit
                    , valueTransformer != null ? valueTransformer.transform(value) : value);
        }
        return text != null ? text : "无数据";
    }

    private float toSweepAngle(double val) {
        // Linear mapping with clamping. With min 0 and max 200: a value of 50 gives 0.25 × 360 =
        // 90°, 250 gives 450 clamped to 360, and -10 gives a negative angle clamped to 0.
        float angle = (float) ((val - minValue) / (maxValue - minValue) * SWEEP_DEGREES);
        return Math.max(Math.min(angle, SWEEP_DEGREES), 0);
    }

    private void animateProgress(View view, float angle) {
        // With a single target value, the animator starts from the view's current `progress`. Its
        // duration scales with the target angle: 90° takes 250 ms and 360° takes 1000 ms.
        ObjectAnimator.ofFloat(view, "progress", angle).setDuration((long) (ANIMATION_DURATION * (angle / SWEEP_DEGREES))).start();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bindings exist only while attached. This pairs with the teardown in
        // `onDetachedFromWindow`.
        bindValueStreams();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null && !subscription.isUnsubscribed()) {
            // Setting an empty subscription unsubscribes the three bindings but keeps the
            // `SerialSubscription` usable. Calling `unsubscribe()` instead would make every later
            // `set` unsubscribe immediately, so the next attach would bind nothing.
            subscription.set(Subscriptions.empty());
        }
    }
}
