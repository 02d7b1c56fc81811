/*
 * Adapts a ValueAnimator to the IAnimationView done callback, so that when one animation reports
 * completion, the held animator is started.
 */
package com.bm.lib.common.android.presentation.ui.components;

import com.bm.lib.common.android.presentation.ui.components.refresh.IAnimationView;
import com.nineoldandroids.animation.ValueAnimator;

final class AnimatorStartAction
        implements IAnimationView.OnAnimationDoneListener {
    private final ValueAnimator animator;


    private AnimatorStartAction(ValueAnimator animator) {
        this.animator = animator;
    }


    /**
     * The constructor is private, so callers only ever receive the listener through its interface
     * type.
     */
    static IAnimationView.OnAnimationDoneListener create(ValueAnimator animator) {
        return new AnimatorStartAction(animator);
    }


    @Override
    public void onAnimationDone() {
        // This runs on every callback; a null animator passed to create fails here, not at
        // construction.
        animator.start();
    }
}
