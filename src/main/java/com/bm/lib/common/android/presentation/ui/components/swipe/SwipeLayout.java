package com.bm.lib.common.android.presentation.ui.components.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Row that reveals actions behind its content: the first child is the view behind (e.g. a delete
 * button, laid out at the end), the last child the surface. open() slides the surface aside by the
 * width of the view behind; close() slides it back.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    private static final long DURATION = 200;

    private Status status = Status.Close;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Status getStatus() {
        return status;
    }

    public void open() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.animate().translationX(-getDragDistance()).setDuration(DURATION).start();
        }
        status = Status.Open;
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.animate().translationX(0).setDuration(DURATION).start();
        }
        status = Status.Close;
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int getDragDistance() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }
}
