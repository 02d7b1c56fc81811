/*
 * Extends the design library's collapsing toolbar layout to keep one child of the toolbar
 * stretched horizontally across its parent. Each measure pass finds the toolbar and watches it for
 * added plain View children. It then lets the superclass set up its children and attaches a
 * layout-change listener to an anchor view. That anchor is the superclass's private mDummyView,
 * read by reflection, or else the plain View last added to the toolbar. When the anchor's bounds
 * change, it is laid out again between the parent's padding and its own margins, keeping its top
 * and bottom.
 */
package com.bm.lib.common.android.presentation.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.R;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ToolbarCollapsingLayout
        extends CollapsingToolbarLayout {
    /**
     * This holds the toolbarId attribute, or -1 when it is unset; findToolbar uses it to choose
     * among several Toolbar children.
     */
    private final int toolbarId;

    private Toolbar toolbar;
    private View anchorView;
    /**
     * This is the last plain View added to the toolbar; it is used as the anchor when reflection
     * yields nothing.
     */
    private View childView;
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            final View parent = (View) v.getParent();

            // A detached view has no parent to align against, so nothing is done.
            if (parent == null) {
                return;
            }

            final boolean isSameLeft = isSameValue(left, oldLeft);
            final boolean isSameTop = isSameValue(top, oldTop);
            final boolean isSameRight = isSameValue(right, oldRight);
            final boolean isSameBottom = isSameValue(bottom, oldBottom);

            // When no edge moved, the method returns early, so only real moves or resizes cause a
            // re-layout.
            if (isSameLeft && isSameTop && isSameRight && isSameBottom) {
                return;
            }

            // The cast requires the anchor to carry Toolbar.LayoutParams; any other params type
            // throws ClassCastException.
            final Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) v.getLayoutParams();

            // For example, with a parent width of 400, padding of 8 on each side and margins of 4,
            // the view is laid out from 12 to 388, keeping its current top and bottom.
            v.layout(layoutParams.leftMargin + parent.getPaddingLeft(), v.getTop(), parent.getWidth() - layoutParams.rightMargin - parent.getPaddingRight(), v.getBottom());
        }
    };


    public ToolbarCollapsingLayout(Context context) {
        this(context, null);
    }


    public ToolbarCollapsingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public ToolbarCollapsingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This reads the superclass's styleable with its default style only to get toolbarId, then
        // recycles the array at once.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CollapsingToolbarLayout, defStyleAttr, R.style.Widget_Design_CollapsingToolbar);

        toolbarId = typedArray.getResourceId(R.styleable.CollapsingToolbarLayout_toolbarId, -1);

        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The toolbar is looked up on every measure pass, so changes to the child set are picked
        // up.
        toolbar = findToolbar();

        if (toolbar != null) {
            // The listener is set before the super call below, so any child the toolbar gains
            // during that call is recorded.
            observeToolbarChildren(toolbar);
        }

        // Must call super method here, for setup child views
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The anchor is read only after super.onMeasure, once the superclass has set up its
        // children.
        anchorView = getDummyView();

        if (anchorView == null) {
            anchorView = childView;
        }

        if (anchorView != null) {
            anchorView.addOnLayoutChangeListener(layoutChangeListener);
        }
    }


    private boolean isSameValue(int left, int oldLeft) {
        return left == oldLeft;
    }


    /**
     * The superclass's private mDummyView is read by reflection; the result is null if the field
     * is missing, inaccessible or unset.
     */
    private View getDummyView() {
        View dummyView = null;

        try {
            final Field dummyViewField = CollapsingToolbarLayout.class.getDeclaredField("mDummyView");

            dummyViewField.setAccessible(true);

            dummyView = (View) dummyViewField.get(this);
        } catch (Exception e) {
            // Field not reachable; fall back to the view observed on the toolbar
        }

        return dummyView;
    }


    private void observeToolbarChildren(Toolbar toolbar) {
        toolbar.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // An exact class match, not instanceof, skips subclasses such as TextView or
                // ImageView; a later plain View replaces an earlier one.
                if (child.getClass() == View.class) {
                    // Check child instance, if it always View.class and is not ImageView and not TextView
                    // We can be sure that this is a container that we need

                    childView = child;
                }
            }


            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }


    /**
     * This returns the first Toolbar when toolbarId is -1, otherwise the Toolbar with that id,
     * otherwise the first Toolbar seen, or null when there are none.
     */
    private Toolbar findToolbar() {
        final int childViewSize = getChildCount();

        Toolbar toolbar = null;
        Toolbar currentToolbar = null;

        for (int i = 0; i < childViewSize; ++i) {
            final View childView = getChildAt(i);

            if (childView instanceof Toolbar) {
                if (toolbarId == -1) {
                    toolbar = (Toolbar) childView;

                    break;
                } else if (toolbarId == childView.getId()) {
                    toolbar = (Toolbar) childView;

                    break;
                } else if (currentToolbar == null) {
                    currentToolbar = (Toolbar) childView;
                }
            }
        }

        if (toolbar == null) {
            toolbar = currentToolbar;
        }

        return toolbar;
    }
}
