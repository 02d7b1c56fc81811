// Stand-in for ActivityOptionsICS (com.kale.activityoptions.transition.TransitionCompat), which no registry serves.
package com.kale.activityoptions.transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/** Registry of the listeners told about pre-Lollipop scene transitions. */
public final class TransitionCompat {

    /** Whether the transition running now is the entering one. */
    public static boolean isEnter = true;

    private static final List<TransitionListener> listeners = new ArrayList<>();
    private static final List<ViewAnimationListener> viewAnimListeners = new ArrayList<>();

    private TransitionCompat() {
    }

    public interface TransitionListener {
        void onTransitionEnd(Animator animator, Animation animation, boolean isReverse);
    }

    public interface ViewAnimationListener {
        void onInitAnimationViews(View view, int direction);

        void onViewAnimationStart(View view, Animator animator);

        void onViewAnimationUpdate(View view, ValueAnimator animator, float progress);

        void onViewAnimationEnd(View view, Animator animator);
    }

    /**
     * The listeners are only stored; nothing in this stub ever calls them, whereas the library
     * notifies them as its transitions run.
     */
    public static void addListener(TransitionListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void addViewAnimListener(ViewAnimationListener listener) {
        synchronized (viewAnimListeners) {
            viewAnimListeners.add(listener);
        }
    }
}
