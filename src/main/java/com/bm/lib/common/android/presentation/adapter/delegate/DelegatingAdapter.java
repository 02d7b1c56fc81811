/*
 * RecyclerView adapter over plain objects that hands view type, layout and holder creation to a
 * delegate. It uses the custom delegate when that delegate accepts the item, and otherwise the
 * DefaultDelegate fallback. getItemViewType stores the chosen delegate in activeDelegate, and
 * getLayoutResId and createViewHolder read that field, so they rely on getItemViewType having run
 * first for the row being created. The filter setters route the superclass's animation filter
 * through each row's view type.
 */
package com.bm.lib.common.android.presentation.adapter.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;

/**
 * 代表适配器
 *
 */

public class DelegatingAdapter extends RxRecyclerAdapter<Object> {

    private ItemDelegate defaultDelegate = new DefaultDelegate();
    /**
     * Null until setTypeDelegate or setDelegate is called; while it is null, every item goes to
     * the default delegate.
     */
    private ItemDelegate customDelegate;
    /**
     * Written by getItemViewType and read by the layout and holder methods; it is null before the
     * first getItemViewType call.
     */
    private ItemDelegate activeDelegate;

    /**
     * Basic Constructor.
     * @param context The {@link Context} to use.
     */
    public DelegatingAdapter(Context context) {
        super(context);
    }

    /**
     * Set type delegate.
     * @param delegate The delegate.
     * @return The adapter.
     */
    public DelegatingAdapter setTypeDelegate(ItemDelegate delegate) {
        customDelegate = delegate;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a custom delegate that handles only String, a String item uses the custom
        // delegate, while an Integer item goes to the default one and gets view type -1.
        activeDelegate = customDelegate != null && customDelegate.handles(getItem(position))
                ? customDelegate
                : defaultDelegate;

        return activeDelegate.getViewType(getItem(position));
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view,
            int viewType) {
        return activeDelegate.createViewHolder(parent, view, viewType);
    }

    @Override protected int getLayoutResId(int viewType) {
        return activeDelegate.getLayoutId(viewType);
    }

    public interface ViewTypeFilter {
        boolean accept(int viewType);
    }

    /**
     * Only rows whose view type the filter accepts play the slide-in animation.
     */
    public DelegatingAdapter setViewTypeFilter(ViewTypeFilter filter) {
        // The filter receives the view type of the row at each position; computing it also updates
        // activeDelegate.
        setAnimationFilter(position -> filter.accept(getItemViewType(position)));
        return this;
    }

    public DelegatingAdapter setTypeFilter(ViewTypeFilter filter) {
        return setViewTypeFilter(filter);
    }

    public DelegatingAdapter setDelegate(ItemDelegate delegate) {
        return setTypeDelegate(delegate);
    }
}
