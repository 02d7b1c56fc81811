/*
 * Contract for an animated refresh view that callers size, lay out, color and start. Its progress
 * is published as an AnimatorStatus held in the RxProperty returned by getStatus. Completion is
 * reported separately through OnAnimationDoneListener, and isAnimating lets callers check whether
 * an animation is running.
 */
package com.bm.lib.common.android.presentation.ui.components.refresh;

import android.view.ViewGroup;

import com.ogaclejapan.rx.binding.RxProperty;

public interface IAnimationView {

    /**
     * Returns an IAnimationView so the call can be chained, as the factory returns its result
     * directly.
     */
    IAnimationView setViewName(String viewNameMemo);

    void requestLayout();

    void startAnimation();

    void setSize(int v_WidthPixel, int v_HeightPixel);

    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams viewGroup);

    void setOnViewAniDone(OnAnimationDoneListener listener);

    void setRadius(int radius);

    void setRefreshing(boolean refreshing);

    void setAniForeColor(int color);

    void setAniBackColor(int color);

    boolean isAnimating();

    RxProperty<AnimatorStatus> getStatus();

    enum AnimatorStatus {

        PULL_DOWN,
        DRAG_DOWN,
        REL_DRAG,
        SPRING_UP,
        POP_BALL,
        OUTER_CIR,
        REFRESHING,
        DONE,
        STOP;

        /**
         * Gives each state a readable label; every constant has its own case, so no current
         * constant reaches the default branch.
         */
        @Override
        public String toString() {
            String state = "";
            switch (this) {
                case PULL_DOWN:
                    state = "pull down";
                    break;
                case DRAG_DOWN:
                    state = "drag down";
                    break;
                case REL_DRAG:
                    state = "release drag";
                    break;
                case SPRING_UP:
                    state = "spring up";
                    break;
                case POP_BALL:
                    state = "pop ball";
                    break;
                case OUTER_CIR:
                    state = "outer circle";
                    break;
                case REFRESHING:
                    state = "refreshing...";
                    break;
                case DONE:
                    state = "done!";
                    break;
                case STOP:
                    state = "stop";
                    break;
                default:
                    state = "unknown state";
                    break;
            }

            return state;
        }
    }

    /**
     * 动画完成监听
     */
    interface OnAnimationDoneListener {
        /**
         * 动画完成
         */
        void onAnimationDone();
    }
}
