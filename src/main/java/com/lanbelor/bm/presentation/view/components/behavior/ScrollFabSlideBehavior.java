/*
 * Moves a FloatingActionButton by direction of nested vertical scrolls from its
 * CoordinatorLayout's scrolling content.
 */
package com.lanbelor.bm.presentation.view.components.behavior;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slides a FloatingActionButton out below the bottom edge while its CoordinatorLayout's content is
 * scrolled down, and back in when it is scrolled up.
 */
public class ScrollFabSlideBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    private static final long DURATION = 200L;

    public ScrollFabSlideBehavior() {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int axes, int type) {
        // Accepting vertical scrolls is what makes the CoordinatorLayout send onNestedScroll calls
        // for this child.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // dyConsumed > 0 means the content scrolled down; a move with nothing consumed leaves the
        // button where it is.
        if (dyConsumed > 0) {
            int bottomMargin = child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    ? ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin : 0;
            // Height plus bottom margin pushes the button fully past the bottom edge; example:
            // 56px high with a 16px margin gives 72px. Each call starts a new animation that
            // replaces the running one.
            child.animate().translationY(child.getHeight() + bottomMargin).setDuration(DURATION).start();
        } else if (dyConsumed < 0) {
            child.animate().translationY(0).setDuration(DURATION).start();
        }
    }
}
