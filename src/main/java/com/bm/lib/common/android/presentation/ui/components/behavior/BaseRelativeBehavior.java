/*
 * Pins a CoordinatorLayout child against one edge of the view it depends on, and moves it each
 * time that view changes. Subclasses choose which dependencies count by overriding
 * layoutDependsOn, and choose the edge through getDirection. onDependentViewChanged then reads the
 * dependency's current x, y, width and height and sets the child's x or y so that the two views
 * touch.
 */
package com.bm.lib.common.android.presentation.ui.components.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 依赖关系: 依赖并在某一方向上
 */

public abstract class BaseRelativeBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public BaseRelativeBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        // Only one axis is set; for BOTTOM with the dependency at y 40 and 120 tall, the child's y
        // becomes 160 and its x is left alone.
        switch (getDirection()) {
            case LEFT:
                child.setX(dependency.getX() - child.getWidth());
                break;
            case TOP:
                child.setY(dependency.getY() - child.getHeight());
                break;
            case RIGHT:
                child.setX(dependency.getWidth() + dependency.getX());
                break;
            case BOTTOM:
                child.setY(dependency.getHeight() + dependency.getY());
                break;
        }
        // The child has been repositioned, so the change is reported.
        return true;
    }

    protected abstract Direction getDirection();

    public enum Direction {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }
}
