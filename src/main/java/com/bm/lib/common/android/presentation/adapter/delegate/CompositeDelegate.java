/*
 * Combines several ItemDelegate instances into one, asking them in the order they were added and
 * taking the first usable answer. getViewType and handles pick the first child whose handles
 * accepts the item. createViewHolder and getLayoutId instead pick the first child that answers for
 * the view type, so two children sharing a view type resolve to the earlier one.
 */
package com.bm.lib.common.android.presentation.adapter.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复合代表
 *
 */


public class CompositeDelegate implements ItemDelegate {

    /**
     * Insertion order is priority order; an ArrayList keeps duplicates, so adding the same
     * delegate twice stores it twice.
     */
    private List<ItemDelegate> delegates = new ArrayList<>();

    /**
     * Add delegate to this composite delegate.
     * @param delegate The delegate
     */
    public CompositeDelegate addDelegate(ItemDelegate delegate) {
        delegates.add(delegate);
        // Returns this so additions can be chained, e.g. new CompositeDelegate().add(a).add(b).
        return this;
    }

    public CompositeDelegate add(ItemDelegate delegate) {
        return addDelegate(delegate);
    }

    /**
     * Remove delegate from this composite delegate.
     * @param delegate The delegate.
     */
    public CompositeDelegate removeDelegate(ItemDelegate delegate) {
        // Removes only the first equal entry; removing a delegate that was never added leaves the
        // list unchanged.
        delegates.remove(delegate);
        return this;
    }

    @Override public int getViewType(Object item) {
        int delegateCount = delegates.size();

        for (int i = 0; i < delegateCount; ++i) {
            ItemDelegate delegate = delegates.get(i);

            // Example: if children A (type 1) and B (type 2) both handle an item, A was added
            // first, so the item gets type 1.
            if (delegate.handles(item)) {
                return delegate.getViewType(item);
            }
        }

        // When no child handles the item, a message goes to standard output and UNHANDLED (-1) is
        // returned.
        System.out.println("item:" +item+"   无法处理");

        return UNHANDLED;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        int delegateCount = delegates.size();

        for (int i = 0; i < delegateCount; ++i) {
            RecyclerView.ViewHolder holder = delegates.get(i).createViewHolder(parent, view, viewType);

            // A child returns null for a view type it does not own, so null means keep asking; a
            // null result here means no child knows the type.
            if (holder != null) {
                return holder;
            }
        }

        return null;
    }

    @Override public int getLayoutId(int viewType) {
        int delegateCount = delegates.size();

        for (int i = 0; i < delegateCount; ++i) {
            int layoutId = delegates.get(i).getLayoutId(viewType);

            // A child returns NO_LAYOUT (0) for a view type it does not own.
            if (layoutId != NO_LAYOUT) {
                return layoutId;
            }
        }

        return NO_LAYOUT;
    }

    @Override public boolean handles(Object item) {
        int delegateCount = delegates.size();

        for (int i = 0; i < delegateCount; ++i) {
            if (delegates.get(i).handles(item)) {
                return true;
            }
        }

        return false;
    }
}
