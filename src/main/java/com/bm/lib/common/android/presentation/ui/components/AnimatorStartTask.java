/*
 * Wraps a ValueAnimator as an IAnimationView done listener, starting that animator whenever the
 * watched animation signals it has finished.
 */
package com.bm.lib.common.android.presentation.ui.components;

import com.bm.lib.common.android.presentation.ui.components.refresh.IAnimationView;
import com.nineoldandroids.animation.ValueAnimator;

final class AnimatorStartTask
        implements IAnimationView.OnAnimationDoneListener {
    private final ValueAnimator animator;


    private AnimatorStartTask(ValueAnimator animator) {
        this.animator = animator;
    }


    /**
     * This is the only way to build an instance, and it returns the interface type rather than the
     * class.
     */
    static IAnimationView.OnAnimationDoneListener create(ValueAnimator animator) {
        return new AnimatorStartTask(animator);
    }


    @Override
    public void onAnimationDone() {
        // Each callback calls start again on the same animator instance.
        animator.start();
    }
}
