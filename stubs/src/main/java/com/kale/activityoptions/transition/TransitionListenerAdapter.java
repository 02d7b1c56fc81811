// Stand-in for ActivityOptionsICS (com.kale.activityoptions.transition.TransitionListenerAdapter), which no registry serves.
package com.kale.activityoptions.transition;

import android.animation.Animator;
import android.view.animation.Animation;

/** A TransitionListener that does nothing; subclasses override what they need. */
public class TransitionListenerAdapter implements TransitionCompat.TransitionListener {

    @Override
    public void onTransitionEnd(Animator animator, Animation animation, boolean isReverse) {
    }
}
