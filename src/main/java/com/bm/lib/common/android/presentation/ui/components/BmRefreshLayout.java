/*
 * Wraps one content view in a FrameLayout and shifts it vertically while the user drags down from
 * its top edge or up from its bottom edge. onInterceptTouchEvent stores the down position. Once a
 * move passes the touch slop in a direction the content can no longer scroll, and the refreshMode
 * bits allow it, it claims the gesture and sets pullMode. onTouchEvent then reads downY and
 * pullMode to turn the drag distance into a damped translation of contentView, which addView
 * records. Both touch callbacks share these state fields, so intercept must see ACTION_DOWN before
 * any move is handled.
 */
package com.bm.lib.common.android.presentation.ui.components;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.bm.lib.common.android.presentation.ui.components.refresh.RefreshAnimationView;
import com.nineoldandroids.view.ViewHelper;

public class BmRefreshLayout extends FrameLayout {

    private View contentView;

    public enum PullMode {
        UNKNOWN, PUSH, PULL
    }

    /**
     * Clamps the drag fed into onTouchEvent's offset formula to twice this value; with a full
     * 400-pixel drag at the default 200, the content moves exactly 200 pixels.
     */
    public int maxPullDistance = 200;
    public int pullThreshold = 50;

    /**
     * Bit flags tested with refreshMode & MODE_PULL and & MODE_PUSH; MODE_BOTH is 3, so it passes
     * both tests, while STATE_NONE (0) passes neither.
     */
    public static final int STATE_NONE = 0; //表示不支持下拉刷新和上拉加载
    public static final int MODE_PULL = 1;  //表示仅支持下拉刷新
    public static final int MODE_PUSH = 2;  //表示仅支持上拉加载
    public static final int MODE_BOTH = MODE_PULL | MODE_PUSH;  //表示支持下拉加载和上拉加载

    /**
     * Holds the mode bits; at 0, onTouchEvent hands move events to super instead of translating
     * the content.
     */
    private int refreshMode;

    public static final int STATE_IDLE = 16;
    public static final int STATE_DRAGGING = 17;
    public static final int STATE_REFRESHING = 18;
    public static final int STATE_RESETTING = 19;
    public static final int STATE_FINISHED = 20;

    private static final String TAG = "BmRefreshLayout";

    public BmRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);

    }

    /**
     * When true, onInterceptTouchEvent claims every event and onTouchEvent passes each one to
     * super, so no pull offset is applied.
     */
    private boolean touchHandledByChild = false;


    public BmRefreshLayout(Context context) {
        this(context, null);
    }

    public BmRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initAttrs(Context context, AttributeSet attrs) {
    }

    /**
     * Shared by both touch callbacks: downY is written only on ACTION_DOWN in
     * onInterceptTouchEvent, and pullMode records which edge the current gesture is pulling.
     */
    private float downY = 0;
    private float currentY = 0;
    private PullMode pullMode =
            PullMode.UNKNOWN;

    /**
     * True while the content can still scroll toward its top; a pull is only claimed when this is
     * false. With no content view it reports that the content cannot scroll.
     */
    private boolean canScrollUp() {

        return contentView != null && ViewCompat.canScrollVertically(contentView, -1);
    }

    private boolean canScrollDown() {

        return contentView != null && ViewCompat.canScrollVertically(contentView, 1);
    }

    /**
     * A factor of 10 gives 1 - (1 - x)^20, which is close to 1 for all but small x, so only the
     * first part of a drag is noticeably damped.
     */
    private DecelerateInterpolator interpolator = new DecelerateInterpolator(10);

    @Override
    public void addView(View child) {
        // Only this overload limits the layout to one child; the overload below records whatever
        // child it receives as contentView without a count check.
        if (getChildCount() >= 1) {
            throw new RuntimeException("you can only attach one child");
        }
        this.contentView = child;

        super.addView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        this.contentView = child;

        super.addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!touchHandledByChild) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downY = e.getY();
                    currentY = downY;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float curY = e.getY();
                    float diffY = curY - downY;

                    // A downward move larger than the touch slop is claimed as a pull only when
                    // the content is already at its top and MODE_PULL is set. The mirrored branch
                    // claims upward moves at the bottom when MODE_PUSH is set. Returning true
                    // routes the rest of the gesture to onTouchEvent.
                    if (diffY > ViewConfiguration.get(getContext()).getScaledTouchSlop() &&
                            !canScrollUp() &&
                            (refreshMode & MODE_PULL) == MODE_PULL) {

                        pullMode = PullMode.PULL;
                        return true;
                    } else if (diffY <
                            -ViewConfiguration.get(getContext()).getScaledTouchSlop() &&
                            !canScrollDown() &&
                            (refreshMode & MODE_PUSH) == MODE_PUSH) {
                        pullMode = PullMode.PUSH;
                        return true;
                    } else {
                        pullMode = PullMode.UNKNOWN;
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
        if (touchHandledByChild) {
            return super.onTouchEvent(e);
        } else {
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    if (refreshMode == STATE_NONE) {
                        return super.onTouchEvent(e);
                    }
                    currentY = e.getY();
                    // A drag that crosses back past the start point is handed to super and leaves
                    // the last translation in place.
                    if (pullMode == PullMode.PULL &&
                            currentY < downY) {
                        return super.onTouchEvent(e);
                    }
                    if (pullMode == PullMode.PUSH &&
                            currentY > downY) {
                        return super.onTouchEvent(e);
                    }

                    // The drag is clamped to [0, 2 * maxPullDistance] and halved after the
                    // interpolator; with the default 200 and a 100-pixel drag, x = 0.25 and
                    // 0.75^20 ≈ 0.003, so offsetY ≈ 100 * 0.997 / 2 ≈ 49.8.
                    float dragY = Math.abs(currentY - downY);
                    float finalDragY = Math.max(0, Math.min(maxPullDistance * 2, dragY));

                    if (contentView != null) {
                        float offsetY = finalDragY * interpolator
                                .getInterpolation(finalDragY / 2 / maxPullDistance) / 2;
                        Log.wtf(TAG, "ACTION_MOVE:" + refreshMode + " mode:" + pullMode + "  offsetY:" + offsetY);
                        RefreshAnimationView target = null;
                        if (pullMode == PullMode.PULL) {
                            // Pulls move the content down and pushes move it up by the same
                            // amount.
                            ViewHelper.setTranslationY(contentView, offsetY);
                        } else if (pullMode == PullMode.PUSH) {
                            ViewHelper.setTranslationY(contentView, -offsetY);
                        }
                        if (target != null) {
                            target.getLayoutParams().height = (int) offsetY;
                            target.requestLayout();
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    if (contentView != null) {
                        if (pullMode == PullMode.PULL) {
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

}
