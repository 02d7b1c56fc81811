/*
 * Coordinates view visibility with activity transitions run by TransitionCompat. A single
 * instance, built when the class initialises, registers a view-animation listener and a transition
 * listener. When an entering animation starts, it asks the registered AnimationCallbacks about the
 * exit state and otherwise hides the pending views. Near or at the end of any other animation, it
 * asks them about the enter state and otherwise shows those views. Pending views belong to the
 * instance, while callbacks live in a static list guarded by its own lock.
 */
package com.bm.lib.common.android.presentation.ui.components;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.animation.Animation;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.kale.activityoptions.anim.ViewAnimationListenerAdapter;
import com.kale.activityoptions.transition.TransitionCompat;
import com.kale.activityoptions.transition.TransitionListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimationManager {

    /**
     * Created during class initialisation, so it posts to the Looper of the thread that first
     * loads this class; showViews runs there after a near-complete update.
     */
    private static Handler handler = new Handler();

    private final static List<AnimationCallback> animationCallbacks = new ArrayList<>();

    private static final List<TransitionCompat.TransitionListener> transitionListeners = new ArrayList<>();

    /**
     * Built eagerly, so its constructor registers each listener with TransitionCompat exactly
     * once.
     */
    private static final ViewAnimationManager INSTANCE = new ViewAnimationManager();

    /**
     * The first view of each pair is hidden and shown with transitions; the Integer half is never
     * read in this class.
     */
    private List<Pair<View, Integer>> pendingViews = new ArrayList<>();

    private TransitionCompat.TransitionListener transitionListener = new TransitionListenerAdapter() {
        @Override public void onTransitionEnd(Animator animation, Animation animation1, boolean isReverse) {
            super.onTransitionEnd(animation, animation1, isReverse);
            if (!CommonUtils.isEmpty(transitionListeners)) {
                dispatchTransitionEnd(animation, animation1, isReverse);
            }
        }
    };

    private TransitionCompat.ViewAnimationListener viewAnimationListener = new ViewAnimationListenerAdapter() {

        // Lets the show step run once per animation, whichever of the update or end callback
        // reaches it first; it is reset only when an entering animation starts.
        boolean handled = false;
        // Progress at or above this counts as finished: 0.9995 triggers the show step, 0.998 does
        // not.
        final float progressThreshold = 0.999f;

        @Override public void onViewAnimationStart(View view, Animator animator) {
            super.onViewAnimationStart(view, animator);
            if (TransitionCompat.isEnter) {
                handled = false;
                // Entering animations query isExited; this local shadows the field, and a true
                // result skips hiding the views.
                boolean handled = notifyAnimationState(false);
                if (handled) return;
                hideViewsOf(ViewAnimationManager.this);
            }
        }

        @Override public void onViewAnimationUpdate(View view, ValueAnimator viewAnimator, float progress) {
            super.onViewAnimationUpdate(view, viewAnimator, progress);
            if (TransitionCompat.isEnter) return;
            if (progress >= progressThreshold && !handled) {
                handled = true;
                // The field is already set, so even a consumed event stops onViewAnimationEnd from
                // showing the views again.
                boolean handled = notifyAnimationState(true);
                if (handled) return;
                // Posted rather than run inline, so the visibility change happens after this
                // update callback returns.
                handler.post(ViewAnimationManager.this::showViews);
            }
        }

        @Override public void onViewAnimationEnd(View view, Animator animator) {
            super.onViewAnimationEnd(view, animator);
            if (TransitionCompat.isEnter) return;
            // Skips the show step when the update callback already crossed the threshold, so the
            // views are not shown twice.
            if (handled) return;
            handled = true;
            boolean handled = notifyAnimationState(true);
            if (handled) return;
            showViews();
        }

        @Override public void onInitAnimationViews(View view, int direction) {
            super.onInitAnimationViews(view, direction);
            notifyInitView(view, direction);
        }
    };

    /**
     * Logs each event and returns false, so it never consumes anything and the default hide and
     * show still run.
     */
    public static class LoggingCallback implements AnimationCallback {
        @Override public boolean isEntered() {
            Debugger.printSimpleLog("onEntered-----------------------------------");
            return false;
        }

        @Override public void onInitView(View view, int direction) {
            Debugger.printSimpleLog("onInitView-----------------------------------");
        }

        @Override public boolean isExited() {
            Debugger.printSimpleLog("onExited-----------------------------------");
            return false;
        }
    }

    private ViewAnimationManager() {
        TransitionCompat.addViewAnimListener(viewAnimationListener);
        TransitionCompat.addListener(transitionListener);
    }

    public static ViewAnimationManager getInstance() {
        return INSTANCE;
    }

    private void notifyInitView(View v, int direction) {
        synchronized (animationCallbacks) {
            if (!CommonUtils.isEmpty(animationCallbacks)) {
                for (AnimationCallback callback : animationCallbacks) {
                    callback.onInitView(v, direction);
                }
            }
        }
    }

    /**
     * Forwards a transition end to each listener in transitionListeners while holding the
     * animationCallbacks lock.
     */
    private void dispatchTransitionEnd(Animator animation, Animation animation1, boolean isReverse) {
        synchronized (animationCallbacks) {
            if (!CommonUtils.isEmpty(animationCallbacks)) {
                for (TransitionCompat.TransitionListener listener : transitionListeners) {
                    listener.onTransitionEnd(animation, animation1, isReverse);
                }
            }
        }
    }

    // Returns true as soon as one callback reports the event as consumed.
    private boolean notifyAnimationState(boolean isEnter) {
        // A true isEnter asks isEntered and false asks isExited, in registration order; an empty
        // list yields false, so the default show or hide runs.
        synchronized (animationCallbacks) {
            if (CommonUtils.isEmpty(animationCallbacks)) return false;
            for (AnimationCallback callback : animationCallbacks) {
                if (isEnter) {
                    if (callback.isEntered()) return true;
                } else {
                    if (callback.isExited()) return true;
                }
            }
            return false;
        }
    }

    /**
     * Adding the same callback twice makes it be asked twice.
     */
    public static void addAnimationCallback(AnimationCallback animationCallback) {
        synchronized (animationCallbacks) {
            animationCallbacks.add(animationCallback);
        }
    }

    /**
     * Removes only one occurrence, matched by equals.
     */
    public static void removeAnimationCallback(AnimationCallback animationCallback) {
        synchronized (animationCallbacks) {
            animationCallbacks.remove(animationCallback);
        }
    }

    /**
     * Null pairs are ignored; returning the instance allows chaining with clearPendingViews.
     */
    public synchronized ViewAnimationManager addPendingView(Pair<View, Integer> pendingView) {
        if (pendingView != null) {
            pendingViews.add(pendingView);
        }
        return this;
    }

    private void showViews() {
        if (CommonUtils.isEmpty(pendingViews)) return;
        for (Pair<View, Integer> pendingView : pendingViews) {
            pendingView.first.setVisibility(View.VISIBLE);
        }
    }

    static void hideViewsOf(ViewAnimationManager manager) {
        manager.hideViews();
    }

    /**
     * INVISIBLE keeps each view's layout space while it is hidden.
     */
    private void hideViews() {
        if (CommonUtils.isEmpty(pendingViews)) return;
        for (Pair<View, Integer> pendingView : pendingViews) {
            pendingView.first.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressWarnings("unchecked")
    public Pair<View, Integer>[] getPendingViews() {
        // Returns null rather than an empty array when nothing is pending, so callers must check
        // for it; the generic array cast needs the suppressed warning.
        return CommonUtils.isEmpty(pendingViews) ? null : pendingViews.toArray(new Pair[0]);
    }

    /**
     * Views stay registered across transitions until this is called.
     */
    public synchronized ViewAnimationManager clearPendingViews() {
        pendingViews.clear();
        return this;
    }

    /**
     * Returning true from isEntered stops the views being shown, and from isExited stops them
     * being hidden; onInitView receives each view and direction passed to onInitAnimationViews.
     */
    public interface AnimationCallback {
        void onInitView(View view, int direction);

        boolean isEntered();

        boolean isExited();
    }
}
