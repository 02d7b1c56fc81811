/*
 * Renders a row for each search type as a plain title with a spacer above it. The spacer is hidden
 * on the first row so the list starts flush. Views are set directly rather than through Rx
 * bindings, so no subscription is kept. A click on a row reports its search type to an optional
 * listener.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.search.SearchableView;

public class SearchDataTypeItem extends SingleTypeDelegate {

    public SearchDataTypeItem(int layout) {
        super(layout);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_search_data_type;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new SearchDataTypeHolder(itemView);
    }

    @Override
    public boolean handles(Object o) {
        // Only SearchableView.SearchType values are accepted.
        return o instanceof SearchableView.SearchType;
    }

    public interface OnSearchTypeClickListener{
        void onClick(View v, SearchableView.SearchType type);
    }

    /**
     * Null means row clicks do nothing; it is read when the click happens.
     */
    private OnSearchTypeClickListener listener;

    public SearchDataTypeItem setListener(OnSearchTypeClickListener listener) {
        this.listener = listener;
        return this;
    }

    private class SearchDataTypeHolder extends BaseViewHolder implements Bindable<SearchableView.SearchType> {
        private TextView titleView;
        private View spaceView;

        SearchDataTypeHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            // The title id comes from the io.rong.imkit R class.
            titleView = (TextView) itemView.findViewById(io.rong.imkit.R.id.title);
            spaceView = itemView.findViewById(R.id.space);
        }

        @Override
        public void bind(SearchableView.SearchType type) {
            itemView.setOnClickListener(v -> {
                if(listener != null){
                    listener.onClick(v, type);
                }
            });
            // Only adapter position 0 hides the spacer; every other position shows it again, which
            // undoes the hiding when a holder from the top is reused lower down.
            if(getAdapterPosition() == 0){
                spaceView.setVisibility(View.GONE);
            }else{
                spaceView.setVisibility(View.VISIBLE);
            }
            // The text is whatever the search type's text() returns, set once per bind.
            titleView.setText(type.text());
        }
    }
}
