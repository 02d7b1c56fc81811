/*
 * Shows a single-choice list of IdName options, each row with its name, a selection mark and a
 * divider above every row but the first. One RxProperty, selectedPosition, is shared by every
 * bound row: bind subscribes each row to it, a click or setSelectedPosition writes to it, and
 * every subscribed row then checks again whether it is the chosen one. Row 0 starts as the
 * selected row.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * 菜单选择adapter
 */

public class MenuOptionAdapter extends RxRecyclerAdapter<IdName> {
    /**
     * Public and starting at 0, so the first option is marked before any click. Writing any index
     * here, directly or through setSelectedPosition, moves the mark.
     */
    public RxProperty<Integer> selectedPosition = RxProperty.of(0);

    public MenuOptionAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.view_menu_option;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new OptionViewHolder(view);
    }

    private class OptionViewHolder extends BaseViewHolder
            implements View.OnClickListener, Bindable<IdName>
    {
        /**
         * Per-holder flag, reset on each bind from the row's position, because a recycled holder
         * can move to or from row 0.
         */
        private RxProperty<Boolean> dividerVisible = RxProperty.of(true);
        private RxView<TextView> optionView;
        private RxView<ImageView> selectedView;
        private RxView<View> dividerView;

        public OptionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            optionView = RxViewBinder.findInView(itemView, R.id.option);
            selectedView = RxViewBinder.findInView(itemView, R.id.selected);
            dividerView = RxViewBinder.findInView(itemView, R.id.divider);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(IdName item) {
            // The position is captured once here, and the selection lambda below compares against
            // this captured value rather than a fresh lookup.
            final int position = getAdapterPosition();
            dividerVisible.set(position != 0);

            Subscription subscription = Subscriptions.from(
                    dividerView.bind(dividerVisible, ViewActions.bindVisibility()),
                    optionView.bind(item.getName(), ViewActions.bindText()),
                    selectedView.bind(selectedPosition, (selectedView, integer) -> {
                        // Example: with selectedPosition at 2, row 2 shows its image and marks its
                        // text selected, while rows 0 and 1 hide the image and clear the text's
                        // selected state.
                        selectedView.setVisibility(position == integer ? View.VISIBLE : View.GONE);
                        optionView.get().setSelected(position == integer);
                    })
            );
            getSubscriptionHolder().set(subscription);
        }

        @Override
        public void onClick(View view) {
            final int position = getAdapterPosition();
            // The shared property is written before the listener is notified, and it is written
            // even when no listener is set.
            selectedPosition.set(position);
            if(itemClickListener != null)
                itemClickListener.onItemClick(view, position, getItem(position));
        }
    }

    /**
     * Marks a row from code without calling the click listener. An index that matches no row
     * leaves every row unmarked.
     */
    public void setSelectedPosition(int index)
    {
        this.selectedPosition.set(index);
    }
}
