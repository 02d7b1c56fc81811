/*
 * Renders a category header for live data, claimed by ILiveStatus items. The title comes from the
 * status text, and a more label is shown or hidden according to whether the status is active.
 * Instances are made through create and configured with chained setters. An optional callback sees
 * each newly inflated row, and row clicks report the view and the bound status to an optional
 * listener. The two bindings are merged into one subscription in the holder's slot.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.live.ILiveStatus;
import com.ogaclejapan.rx.binding.RxView;

import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class LiveDataHeaderProcessor extends SingleTypeDelegate {
    private LiveDataHeaderClickListener itemClickListener;
    private Action1<View> viewCreatedCallback;

    public static LiveDataHeaderProcessor create(int type) {
        return new LiveDataHeaderProcessor(type);
    }

    public LiveDataHeaderProcessor setViewCreatedCallback(Action1<View> viewCreatedCallback) {
        this.viewCreatedCallback = viewCreatedCallback;
        return this;
    }

    public LiveDataHeaderProcessor setItemClickListener(LiveDataHeaderClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Private, so instances come only from create.
     */
    private LiveDataHeaderProcessor(int type) {
        super(type);
    }

    @Override
    public boolean handles(Object item) {
        // instanceof rejects null, so null items are never claimed by this delegate.
        return item instanceof ILiveStatus;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_live_data_header;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        // Called before the holder is constructed, so the callback receives the inflated view
        // before its child views are looked up.
        if (viewCreatedCallback != null) viewCreatedCallback.call(view);
        return new LiveDataHeaderViewHolder(view);
    }

    private class LiveDataHeaderViewHolder extends BaseViewHolder implements Bindable<ILiveStatus> {
        private RxView<TextView> titleView;
        private RxView<TextView> moreView;

        LiveDataHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View view) {
            titleView = RxViewBinder.findInView(view, R.id.category_title);
            moreView = RxViewBinder.findInView(view, R.id.more);
        }

        @Override
        public void bind(ILiveStatus liveStatus) {
            // Reattached on each bind so the lambda captures the currently bound status. The
            // listener is read at click time and may be null.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(v, liveStatus);
            });
            // isStatusActive drives the more label's visibility through bindVisibility, while the
            // title follows the status text.
            getSubscription().set(Subscriptions.from(titleView.bind(liveStatus.getStatusText(), ViewActions.bindText()),
                    moreView.bind(liveStatus.isStatusActive(), ViewActions.bindVisibility())));
        }
    }

    public interface LiveDataHeaderClickListener {
        void onItemClick(View v, ILiveStatus liveStatus);
    }
}
