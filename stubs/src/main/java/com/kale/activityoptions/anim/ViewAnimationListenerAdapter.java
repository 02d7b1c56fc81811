// Stand-in for ActivityOptionsICS (com.kale.activityoptions.anim.ViewAnimationListenerAdapter), which no registry serves.
package com.kale.activityoptions.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.kale.activityoptions.transition.TransitionCompat;

/** A ViewAnimationListener that does nothing; subclasses override what they need. */
public class ViewAnimationListenerAdapter implements TransitionCompat.ViewAnimationListener {

    @Override
    public void onInitAnimationViews(View view, int direction) {
    }

    @Override
    public void onViewAnimationStart(View view, Animator animator) {
    }

    @Override
    public void onViewAnimationUpdate(View view, ValueAnimator animator, float progress) {
    }

    @Override
    public void onViewAnimationEnd(View view, Animator animator) {
    }
}
