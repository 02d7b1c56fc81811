/*
 * A Scroller whose scrolls always run for one set duration, whatever duration the caller passes
 * in.
 */
package com.bm.lib.common.android.presentation.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that always scrolls with a fixed duration.
 */
public class FixedDurationScroller extends Scroller {
    /**
     * Duration in milliseconds used for every scroll; it defaults to 250 and only affects scrolls
     * started after setDuration is called.
     */
    private int duration = 250;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignore) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form is overridden as well, so it cannot fall back to the default
        // duration.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public FixedDurationScroller setDuration(int duration) {
        this.duration = duration;
        return this;
    }

}
