/*
 * Shows search history as a mixed list: TextHolder items become keyword rows and a ClearItem
 * becomes a clear row. getItemViewType maps each item to a view type, and getLayoutResId and
 * createViewHolder use that type to pick the layout and holder. Keyword taps go to the inherited
 * item click listener along with the tapped item. A tap on the clear row calls the OnClearListener
 * passed to setItemLongClickListener.
 */
package com.lanbelor.bm.presentation.adapter.searchhistory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.common.TextHolder;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class SearchHistoryAdapter extends RxRecyclerAdapter<Object> {

    /**
     * View type ids. Any value other than TYPE_CLEAR falls through to the keyword layout and
     * holder.
     */
    private static final int TYPE_KEYWORD = 1;
    private static final int TYPE_CLEAR = 2;

    private OnClearListener clearListener;

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the listener run when the clear row is tapped and returns this for chaining. Passing
     * null makes that tap do nothing.
     */
    public SearchHistoryAdapter setItemLongClickListener(OnClearListener listener) {
        this.clearListener = listener;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Checks ClearItem first, then TextHolder. Any other item gets the base view type, which
        // getLayoutResId and createViewHolder treat like a keyword row.
        return item instanceof ClearItem ? TYPE_CLEAR :
                item instanceof TextHolder ? TYPE_KEYWORD : super.getItemViewType(position);
    }

    /**
     * Holder for the clear row. It binds no data, so the row's item content is never read.
     */
    private class ClearViewHolder extends BaseViewHolder {
        ClearViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            view.setOnClickListener(v -> {
                if (clearListener != null) {
                    clearListener.onClear();
                }
            });
        }
    }

    private class KeyWordViewHolder extends BaseViewHolder implements View.OnClickListener, Bindable<TextHolder> {
        private RxView<TextView> keyWordView;

        KeyWordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            keyWordView = RxViewBinder.findInView(view, R.id.key_word);
            view.setOnClickListener(this);
        }

        @Override
        public void bind(TextHolder holder) {
            // The keyword text is bound from the holder's text property, so it keeps updating
            // while this subscription is active.
            getSubscription().set(Subscriptions.from(
                    keyWordView.bind(holder.getText(), ViewActions.bindText())));
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return TYPE_CLEAR == viewType ?
                R.layout.list_item_search_history_clear : R.layout.list_item_search_history;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return TYPE_CLEAR == viewType ? new ClearViewHolder(itemView) : new KeyWordViewHolder(itemView);
    }

    /**
     * Marker item with no state. Adding an instance to the list places the clear row at that
     * position.
     */
    public static class ClearItem {
    }

    public interface OnClearListener {
        void onClear();
    }
}
