/*
 * Shows a centered four-frame loading image that grows as the view is pulled taller and cycles its
 * frames while a refresh runs, reporting its phase through an observable status. Layout height
 * flows from onLayout into heightProperty, whose binding rescales the image. setRefreshing and the
 * end of startAnimation write refreshingProperty, whose binding starts or stops the frames, moves
 * statusProperty and fires the done callback. Both bindings exist only between onAttachedToWindow
 * and onDetachedFromWindow, and setSize must run first so pullHeight holds the pixel threshold
 * used for scaling and by isAnimating.
 */
package com.bm.lib.common.android.presentation.ui.components.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.common.Debugger;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Implements the IAnimationView contract; the background color, foreground color and radius
 * setters have empty bodies, so calling them changes nothing here.
 */
public class RefreshAnimationView extends RelativeLayout implements IAnimationView {
    /**
     * 下拉状态
     */
    private static final int STATE_PULL_DOWN = 0;

    /**
     * 刷新中状态
     */
    private static final int STATE_REFRESHING = 1;

    /**
     * 结束
     */
    private static final int STATE_DONE = 2;

    /**
     * Centered child whose drawable is the AnimationDrawable built in the constructor; the
     * refreshing binding casts it back to start and stop the frames.
     */
    private final ImageView imageView;
    private RxProperty<IAnimationView.AnimatorStatus> statusProperty;
    private RxProperty<Integer> heightProperty;
    private RxProperty<Integer> refreshingProperty;
    private SerialSubscription subscription;
    /**
     * Pull threshold in pixels, converted from dp by setSize; zero until setSize runs.
     */
    private int pullHeight;
    /**
     * Height animator from the last startAnimation call, kept so a new call can cancel one still
     * running.
     */
    private ValueAnimator animator;
    private IAnimationView.OnAnimationDoneListener doneCallback;
    /**
     * Tag for Debugger output, replaced by setViewName.
     */
    private String logTag = "AnimationViewV2";
    private AnimatorStatus status = IAnimationView.AnimatorStatus.PULL_DOWN;

    public RefreshAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusProperty = RxProperty.of(status);
        heightProperty = RxProperty.of(0);
        // Starts at STATE_PULL_DOWN, which the refreshing binding sends to its default branch and
        // ignores.
        refreshingProperty = RxProperty.of(STATE_PULL_DOWN);
        subscription = new SerialSubscription();
        imageView = new ImageView(context);
        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(imageView, params);
        AnimationDrawable drawable = new AnimationDrawable();
        // Four frames at 100 ms each, so one full cycle lasts 400 ms.
        drawable.addFrame(getResources().getDrawable(R.mipmap.loading01), 100);
        drawable.addFrame(getResources().getDrawable(R.mipmap.loading02), 100);
        drawable.addFrame(getResources().getDrawable(R.mipmap.loading03), 100);
        drawable.addFrame(getResources().getDrawable(R.mipmap.loading04), 100);
        imageView.setImageDrawable(drawable);
    }

    public RefreshAnimationView(Context context) {
        this(context, null);
    }

    public RefreshAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null && !subscription.isUnsubscribed()) {
            // Setting an empty subscription unsubscribes the bindings made in onAttachedToWindow,
            // so property changes stop reaching the image while detached.
            subscription.set(Subscriptions.empty());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach replaces the previous bindings, since the SerialSubscription unsubscribes
        // whatever it held before.
        subscription.set(Subscriptions.from(
                //高度变化绑定
                RxView.of(imageView).bind(heightProperty, (view, integer) -> {
                            // Scale is height over pullHeight minus 0.2, clamped to 0..1. With
                            // pullHeight 100 px, a height of 20 gives 0, 60 gives 0.4 and 120
                            // gives 1, so the image stays hidden for the first fifth of the pull.
                            float scale = (float) (integer) / (float) pullHeight;
                            Debugger.printLog(logTag, "height:" + String.valueOf(integer) + "/PULL_HEIGHT:" + pullHeight + ", scale:" + scale, Log.INFO);
                            view.setScaleX(Math.max(Math.min(scale - .2f, 1f), 0f));
                            view.setScaleY(Math.max(Math.min(scale - .2f, 1f), 0f));
                        }
                ),
                //刷新动画开始和结束的绑定
                RxView.of(imageView).bind(refreshingProperty, (view, integer) -> {
                    Debugger.printLog(logTag, "刷新状态:" + String.valueOf(integer), Log.INFO);
                    AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
                    switch (integer) {
                        case STATE_REFRESHING:
                            if (animationDrawable != null && !animationDrawable.isRunning())
                                animationDrawable.start();
                            statusProperty.set(IAnimationView.AnimatorStatus.REFRESHING);
                            break;
                        case STATE_DONE:
                            if (animationDrawable != null && animationDrawable.isRunning())
                                animationDrawable.stop();
                            // Listeners see DONE, then the done callback runs, then the status
                            // returns to PULL_DOWN so the next pull starts from the initial phase.
                            statusProperty.set(IAnimationView.AnimatorStatus.DONE);
                            if (doneCallback != null) {
                                doneCallback.onAnimationDone();
                            }
                            statusProperty.set(IAnimationView.AnimatorStatus.PULL_DOWN);
                            break;
                        default:
                            break;
                    }
                })
        ));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a real size change is pushed, so the scale binding does not rerun on every layout
        // pass; the new height comes from startAnimation writing layout params or from the parent
        // resizing this view.
        if (changed && getHeight() != (heightProperty.get())) {
            heightProperty.set(getHeight());
        }
    }

    @Override
    public RxProperty<AnimatorStatus> getStatus() {
        return statusProperty;
    }

    @Override
    public void setSize(int maxHeight, int radius) {
        this.pullHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxHeight, getResources().getDisplayMetrics());
    }

    @Override
    public boolean isAnimating() {
        // True once the view is at least pullHeight tall, for example after startAnimation has
        // finished growing it.
        return heightProperty.get() >= pullHeight;
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // false maps to STATE_DONE, which through the binding stops the frames and fires the done
        // callback.
        refreshingProperty.set(isRefreshing ? STATE_REFRESHING : STATE_DONE);
    }

    @Override
    public void startAnimation() {
        // REL_DRAG marks the animated settle toward pullHeight; REFRESHING follows only when the
        // animator ends.
        statusProperty.set(AnimatorStatus.REL_DRAG);
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Animates from the current height to pullHeight in 200 ms; each step writes the layout
        // height and requests layout, so onLayout feeds heightProperty and the image scales along.
        animator = ValueAnimator.ofInt(heightProperty.get(), pullHeight).setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // Reaching the end starts the frame animation and sets the REFRESHING status
                // through the refreshing binding.
                refreshingProperty.set(STATE_REFRESHING);
            }
        });
        animator.addUpdateListener(animation -> {
            getLayoutParams().height = (Integer) animation.getAnimatedValue();
            requestLayout();
        });
        animator.start();
    }

    @Override
    public IAnimationView setViewName(String viewName) {
        this.logTag = viewName;
        return this;
    }

    @Override
    public void setOnViewAniDone(IAnimationView.OnAnimationDoneListener callback) {
        this.doneCallback = callback;
    }

    @Override
    public void setAniBackColor(int color) {
    }

    @Override
    public void setAniForeColor(int color) {

    }

    @Override
    public void setRadius(int radius) {

    }
}
