/*
 * A single-choice list whose rows share one observable selected index. Subclasses supply each
 * row's label through labelOf. Every bound holder subscribes to its label and to selectedPosition.
 * A click or setSelectedPosition changes that index, and each visible row then updates its
 * selected state by comparing its own adapter position with it.
 */
package com.lanbelor.bm.presentation.adapter;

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
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public abstract class ChildSelectAdapter<T> extends RxRecyclerAdapter<T> {

    /**
     * Starts at -1, so no row is selected until a click or setSelectedPosition; it is shared by
     * all holders and subclasses can reach it.
     */
    protected RxProperty<Integer> selectedPosition= RxProperty.of(-1);

    public ChildSelectAdapter(Context context) {
        super(context);
        setAnimationEnabled(false);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ChildViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_child;
    }

    private class ChildViewHolder extends BaseViewHolder
        implements View.OnClickListener, Bindable<T> {

        private RxView<TextView> labelView;
        ChildViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            labelView = RxViewBinder.findInView(view, R.id.tv);
            view.setOnClickListener(this);
        }

        @Override
        public void bind(T item) {
            getSubscription().set(
                    Subscriptions.from(
                            labelView.bind(selectedPosition, (view, position) -> view.setSelected(getAdapterPosition() == position)),
                            labelView.bind(labelOf(item), ViewActions.bindText())
                    )
            );
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Set before the listener is called, so the listener already sees the new selection.
            selectedPosition.set(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position, getItem(position));
            }
        }
    }

    /**
     * Changes only the highlight; no click listener is called and the value is not range-checked.
     */
    public void setSelectedPosition(int position){
        selectedPosition.set(position);
    }

    /**
     * Must return an observable label; changes to it update the row text.
     */
    protected abstract RxProperty<String> labelOf(T item);
}
