/*
 * Wraps one content view with a header indicator at the top and a footer at the bottom, turning
 * edge drags into a pull-to-refresh or push-to-load gesture. onInterceptTouchEvent claims a drag
 * past the touch slop when the content can't scroll further and the mode bits allow it.
 * onTouchEvent then translates the content and grows the matching indicator. On release,
 * handleRelease either starts the refresh animations and sets refreshing, or animates everything
 * back to zero. While refreshing is true, touches are consumed until finishRefreshing clears it,
 * and progress is published through statusProperty as STATE_* values.
 */
package com.bm.lib.common.android.presentation.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.ui.components.refresh.AnimationViewFactory;
import com.bm.lib.common.android.presentation.ui.components.refresh.IAnimationView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.Subscription;

public class CircleRefreshLayout extends FrameLayout {

    /**
     * onPullModeChanged fires from handleRelease when a release starts refreshing, with PULL or
     * PUSH; onRefresh fires from finishRefreshing.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onPullModeChanged(PullMode mode);
    }

    public enum PullMode {
        UNKOWN,
        PUSH,//上拉
        PULL  //下拉
    }

    /**
     * Bit flags for setMode; MODE_BOTH is 3, so both & tests pass, and the default refreshMode of
     * MODE_PULL allows only downward pulls.
     */
    public static final int MODE_NONE = 0; //表示不支持下拉刷新和上拉加载
    public static final int MODE_PULL = 1;  //表示仅支持下拉刷新
    public static final int MODE_PUSH = 2;  //表示仅支持上拉加载
    public static final int MODE_BOTH = MODE_PULL | MODE_PUSH;

    /**
     * Values pushed into statusProperty: DRAGGING on each handled move, REFRESHING on a release
     * past the threshold, RESETTING then IDLE on a short release, and FINISHED then IDLE from
     * finishRefreshing.
     */
    public static final int STATE_IDLE = 16;
    public static final int STATE_DRAGGING = 17;
    public static final int STATE_REFRESHING = 18;
    public static final int STATE_RESETTING = 19;
    public static final int STATE_FINISHED = 20;

    private static final String TAG = "CircleRefreshLayout";
    private int aniBackColor = 0xFFF77070;
    private int aniForeColor = 0xFFFFFFFF;

    /**
     * Passed to each indicator's setRadius; it can be overridden from the CircleSmaller XML
     * attribute.
     */
    private int circleSmaller = 5;

    private static final long DURATION_LONG = 200L;
    private static final long DURATION_SHORT = 100L;
    private static final long DURATION_MEDIUM = 120L;
    private static final long DURATION_TINY = 80L;

    /**
     * Starts at STATE_IDLE and receives every state change listed above.
     */
    private RxProperty<Integer> statusProperty;
    private int refreshMode = MODE_PULL;

    /**
     * Set in handleRelease when a refresh starts and cleared only by finishRefreshing; while it is
     * true, neither touch callback moves the content.
     */
    private boolean refreshing;

    private IAnimationView headerView;
    private IAnimationView footerView;
    private View contentView;

    private ValueAnimator pullAnimator;
    private ValueAnimator pushAnimator;

    /**
     * Both distances are converted from dp in initView: pullDistance (120dp) caps the content
     * offset while dragging, and maxPullDistance (80dp) is the release threshold and the
     * translation the refresh animation settles at.
     */
    private float pullDistance;

    private float maxPullDistance;

    private OnRefreshListener refreshListener;

    public CircleRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusProperty = RxProperty.of(STATE_IDLE);
        initView(context, attrs, defStyleAttr);

    }

    public RxProperty<Integer> getStatusProperty() {
        return statusProperty;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Takes the MODE_* bits; the value is read on every touch event, so a change applies from the
     * next event on.
     */
    public void setMode(int mode) {
        this.refreshMode = mode;
    }


    public CircleRefreshLayout(Context context) {
        this(context, null);
    }

    public CircleRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        if (getChildCount() > 1) {
            throw new RuntimeException("you can only attach one child");
        }

        setAttrs(attrs);
        pullDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources()
                .getDisplayMetrics());
        maxPullDistance = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        // Deferred with post, so getChildAt(0) is read after the constructor returns. The first
        // child becomes contentView, then the indicators and both animators are built around it.
        post(() -> {
            contentView = getChildAt(0);
            setupIndicators();
        });

    }

    private void setAttrs(AttributeSet attrs) {
        // Colors and radius come from the CirCleRefreshLayout styleable, keeping the field
        // defaults when an attribute is absent; recycle releases the TypedArray after reading.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CirCleRefreshLayout);
        aniBackColor = array.getColor(R.styleable.CirCleRefreshLayout_AniBackColor, aniBackColor);
        aniForeColor = array.getColor(R.styleable.CirCleRefreshLayout_AniForeColor, aniForeColor);
        circleSmaller = array.getInt(R.styleable.CirCleRefreshLayout_CircleSmaller, circleSmaller);

        array.recycle();
    }

    private void setupIndicators() {
        headerView = AnimationViewFactory.createHeader(getContext());
        footerView = AnimationViewFactory.createFooter(getContext());

        headerView.setSize(80, 40);
        footerView.setSize(80, 40);

        // The indicators start at height 0, so they take no space until onTouchEvent or an
        // animator sets their height; gravity pins the header to the top and the footer to the
        // bottom.
        LayoutParams headerParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);//创建一个子布局的布局参数
        headerParam.gravity = Gravity.TOP;
        headerView.setLayoutParams(headerParam);
        LayoutParams footerParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        footerParam.gravity = Gravity.BOTTOM;
        footerView.setLayoutParams(footerParam);
        // addViewInternal calls the superclass directly, so the indicators skip the one-child
        // check in addView(View) and do not replace contentView.
        addViewInternal((View) headerView);
        addViewInternal((View) footerView);
        headerView.setAniBackColor(aniBackColor);
        headerView.setAniForeColor(aniForeColor);
        headerView.setRadius(circleSmaller);

        footerView.setAniBackColor(aniBackColor);
        footerView.setAniForeColor(aniForeColor);
        footerView.setRadius(circleSmaller);
        // Both animator builders create nothing while contentView is still null.
        setupPullAnimators();
        setupPushAnimators();
    }

    /**
     * Before the indicators exist, the color is only stored, and setupIndicators applies it later.
     */
    public void setBackColor(int aniBackColor) {
        this.aniBackColor = aniBackColor;
        if (headerView != null) {
            headerView.setAniBackColor(this.aniBackColor);
        }
        if (footerView != null) {
            footerView.setAniBackColor(this.aniBackColor);
        }
    }

    public void setForeColor(int aniForeColor) {
        this.aniForeColor = aniForeColor;
        if (headerView != null) {
            headerView.setAniForeColor(this.aniForeColor);
        }
        if (footerView != null) {
            footerView.setAniForeColor(this.aniForeColor);
        }
    }

    private void setupPullAnimators() {
        if (contentView != null) {
            // On a release past the threshold, this moves the content from pullDistance (120dp) to
            // maxPullDistance (80dp) in 100 ms, starting from the fixed 120dp offset rather than
            // the current one.
            pullAnimator = ValueAnimator.ofFloat(pullDistance, maxPullDistance);

            //pullDistance->maxPullDistance
            pullAnimator.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                if (contentView != null) {   //往下拉
                    ViewHelper.setTranslationY(contentView, value);
                }
            });
            pullAnimator.setDuration(DURATION_SHORT);

            //maxPullDistance->0
            ValueAnimator headerAnim = ValueAnimator.ofFloat(maxPullDistance, 0);
            headerAnim.addUpdateListener(a -> {
                float value = (Float) a.getAnimatedValue();

                float interpolation = interpolator.getInterpolation(value / maxPullDistance);
                float newValue = value * interpolation;


                if (contentView != null) {
                    ViewHelper.setTranslationY(contentView, newValue);
                }

                headerView.getLayoutParams().height = (int) newValue;
                headerView.requestLayout();
            });
            headerAnim.setDuration(DURATION_LONG);
            headerView.setOnViewAniDone(headerAnim::start);
        }
    }

    private void setupPushAnimators() {
        if (contentView != null) {
            // Mirrors the pull animators with negated translations, so the content moves up, and
            // the footer shrinks once the footer's animation finishes.
            pushAnimator = ValueAnimator.ofFloat(pullDistance, maxPullDistance);

            //pullDistance->maxPullDistance
            pushAnimator.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                if (contentView != null) {
                    ViewHelper.setTranslationY(contentView, -value);
                }
            });
            pushAnimator.setDuration(DURATION_SHORT);

            //maxPullDistance->0
            ValueAnimator headerAnim = ValueAnimator.ofFloat(maxPullDistance, 0);
            headerAnim.addUpdateListener(a -> {
                float value = (Float) a.getAnimatedValue();

                float interpolation = interpolator.getInterpolation(value / maxPullDistance);
                float newValue = value * interpolation;

                if (contentView != null) {
                    ViewHelper.setTranslationY(contentView, -newValue);
                }

                footerView.getLayoutParams().height = (int) newValue;
                footerView.requestLayout();
            });
            headerAnim.setDuration(DURATION_LONG);
            footerView.setOnViewAniDone(headerAnim::start);
        }
    }

    private void addViewInternal(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child) {
        // Only this one-argument overload enforces a single child. The child becomes contentView
        // and gets the pull animators once the indicators exist.
        if (getChildCount() >= 1) {
            throw new RuntimeException("you can only attach one child");
        }
        this.contentView = child;
        super.addView(child);
        if (headerView != null) {
            setupPullAnimators();
        }
    }

    /**
     * Both checks return false when there is no content view, which lets a pull or push be
     * claimed.
     */
    private boolean canScrollUp() {
        return contentView != null && ViewCompat.canScrollVertically(contentView, -1);
    }

    private boolean canScrollDown() {
        return contentView != null && ViewCompat.canScrollVertically(contentView, 1);
    }

    private float downY = 0;
    private float currentY = 0;
    private PullMode pullMode = PullMode.UNKOWN;

    private DecelerateInterpolator interpolator = new DecelerateInterpolator(10);

    private Subscription headerSubscription;
    private Subscription footerSubscription;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // During a refresh every event is intercepted, so the content receives nothing until
        // finishRefreshing.
        if (!refreshing) {//当前不是刷新状态
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downY = e.getY();
                    currentY = downY;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float curY = e.getY();
                    float diffY = curY - downY;

                    // A pull needs a downward move beyond the slop, the content at its top and
                    // MODE_PULL set; a push needs an upward move, the content at its bottom and
                    // MODE_PUSH. Any other move resets pullMode and leaves the gesture with the
                    // child.
                    if (diffY > ViewConfiguration.get(getContext()).getScaledTouchSlop() &&
                            !canScrollUp() &&
                            (refreshMode & MODE_PULL) == MODE_PULL) {
                        pullMode = PullMode.PULL;
                        return true;
                    } else if (diffY < -ViewConfiguration.get(getContext()).getScaledTouchSlop() &&
                            !canScrollDown() &&
                            (refreshMode & MODE_PUSH) == MODE_PUSH) {
                        pullMode = PullMode.PUSH;
                        return true;
                    } else {
                        pullMode = PullMode.UNKOWN;
                    }
                }
            }
            return super.onInterceptTouchEvent(e);
        } else {
            return true;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshing) {//当前是刷新状态
            return super.onTouchEvent(e);
        } else {
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    // With no mode bits, moves are passed on and the content stays put.
                    if (refreshMode == MODE_NONE) {
                        return super.onTouchEvent(e);
                    }
                    currentY = e.getY();
                    // Moving back past downY hands the event to super without updating the offset.
                    if (pullMode == PullMode.PULL &&
                            currentY < downY) {
                        return super.onTouchEvent(e);
                    }
                    if (pullMode == PullMode.PUSH &&
                            currentY > downY) {
                        return super.onTouchEvent(e);
                    }

                    // Example at 1dp = 1px: a 200 drag is within the 240 cap, and x = 200/240 ≈
                    // 0.83 gives a factor of about 1, so offsetY ≈ 100, past the 80 threshold. A
                    // 150 drag gives about 75 and springs back on release. The largest offset is
                    // 120, reached at a 240 drag.
                    float dragY = Math.abs(currentY - downY);
                    float finalDragY = Math.max(0, Math.min(pullDistance * 2, dragY));

                    if (contentView != null) {
                        float offsetY = finalDragY *
                                interpolator.getInterpolation(finalDragY / 2 / pullDistance) / 2;
                        Log.wtf(TAG, "ACTION_MOVE:" + refreshMode + " mode:" + pullMode + "  " + "offsetY:" + offsetY);
                        IAnimationView target = null;
                        if (pullMode == PullMode.PULL) {
                            target = headerView;
                            ViewHelper.setTranslationY(contentView, offsetY);
                        } else if (pullMode == PullMode.PUSH) {
                            target = footerView;
                            ViewHelper.setTranslationY(contentView, -offsetY);
                        }
                        // The indicator's height is set to the content offset, so it fills the gap
                        // the translation opens.
                        if (target != null) {
                            target.getLayoutParams().height = (int) offsetY;
                            target.requestLayout();
                        }
                    }
                    // Sent on every handled move, not just the first.
                    statusProperty.set(STATE_DRAGGING);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                // Cancel is treated like a release; any pullMode other than PULL, including
                // UNKOWN, goes to the footer and pushAnimator.
                case MotionEvent.ACTION_UP: {
                    if (contentView != null) {
                        if (pullMode == PullMode.PULL) {
                            handleRelease(headerView, pullAnimator, pullMode);
                        } else {
                            handleRelease(footerView, pushAnimator, pullMode);
                        }
                    }
                    break;
                }
                default:
                    return super.onTouchEvent(e);

            }
            return true;
        }
    }

    /**
     * Starts refreshing only when the indicator reports isAnimating() and the content has moved at
     * least maxPullDistance; otherwise it animates the content and indicator back to 0. It expects
     * contentView and the matching animator to be set up already.
     */
    private void handleRelease(IAnimationView target, ValueAnimator animator, PullMode mode) {
        if (target.isAnimating() && isOverThreshold(mode)) {
            animator.start();
            target.startAnimation();

            refreshing = true;
            if (refreshListener != null) {
                refreshListener.onPullModeChanged(mode);
            }
            statusProperty.set(STATE_REFRESHING);
        } else {

            // Reset duration scales with the current offset at 200 ms per maxPullDistance, so a
            // 40dp offset with the 80dp threshold takes 100 ms. The sign is kept, so a push
            // animates from a negative offset.
            final float contentViewY = ViewHelper.getTranslationY(contentView);

            long duration = (long) Math.abs(contentViewY * 200 / maxPullDistance);

            //y:maxPullDistance->0
            ValueAnimator contentViewAnim = ValueAnimator.ofFloat(contentViewY, 0);
            contentViewAnim.addUpdateListener(a -> {
                float value = (Float) a.getAnimatedValue();

                // abs keeps the interpolator input positive for push offsets, while multiplying by
                // the signed value keeps the direction; the indicator height uses the magnitude.
                float interpolation = interpolator.getInterpolation(Math.abs(value) / maxPullDistance);
                float newValue = value * interpolation;


                if (contentView != null) {
                    ViewHelper.setTranslationY(contentView, newValue);
                }

                target.getLayoutParams().height = (int) Math.abs(newValue);
                target.requestLayout();
            });
            contentViewAnim.setDuration(duration);
            contentViewAnim.start();
            // RESETTING and IDLE are both set right after start, not when the animation ends.
            statusProperty.set(STATE_RESETTING);
            statusProperty.set(STATE_IDLE);
        }
    }

    /**
     * Both directions apply the same test to the absolute translation; UNKOWN never counts as over
     * the threshold.
     */
    private boolean isOverThreshold(PullMode mode) {
        switch (mode) {
            case PULL:
                return Math.abs(ViewHelper.getTranslationY(contentView)) >= maxPullDistance;
            case PUSH:
                return Math.abs(ViewHelper.getTranslationY(contentView)) >= maxPullDistance;
            default:
                return false;
        }
    }

    /**
     * Calls the listener's onRefresh, clears refreshing and publishes FINISHED then IDLE. It then
     * binds each indicator's status, so an indicator still REFRESHING is told to stop and reaching
     * PULL_DOWN unsubscribes the binding. Each call stores a new subscription, replacing the
     * previous reference.
     */
    public void finishRefreshing() {
        Debugger.printLog(TAG, "finishRefreshing" +
                "-----------------------------------------------------", Log.WARN);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        refreshing = false;
        statusProperty.set(STATE_FINISHED);
        statusProperty.set(STATE_IDLE);
        if (headerView != null) {
            headerSubscription = RxView.of(headerView)
                    .bind(headerView.getStatus(), (view, status) -> {
                        Debugger.printLog(TAG, "header status change:" + status, Log.WARN);
                        if (status == IAnimationView.AnimatorStatus.PULL_DOWN) {
                            if (headerSubscription != null) {
                                headerSubscription.unsubscribe();
                            }
                            Debugger.printLog(TAG, "解除订阅状态:" + status, Log.WARN);

                        } else if (status == IAnimationView.AnimatorStatus.REFRESHING) {
                            view.setRefreshing(false);
                        }
                    });
        }
        if (footerView != null) {
            footerSubscription = RxView.of(footerView)
                    .bind(footerView.getStatus(), (view, status) -> {
                        Debugger.printLog(TAG, "footer status change:" + status, Log.WARN);
                        if (status == IAnimationView.AnimatorStatus.PULL_DOWN) {
                            if (footerSubscription != null) {
                                footerSubscription.unsubscribe();
                            }
                        } else if (status == IAnimationView.AnimatorStatus.REFRESHING) {
                            view.setRefreshing(false);
                        }
                    });
        }
    }


    /**
     * The stored listener receives both onPullModeChanged and onRefresh; with null, neither is
     * called.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
