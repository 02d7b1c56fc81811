/*
 * A single-choice parent list in which the selected row shows a highlighted label and an arrow.
 * Every bound holder observes the shared selectedPosition. A click or setSelectedPosition changes
 * it, and each row compares its own adapter position with the new value to set its label's
 * selected flag and its arrow's visibility. getSelectedItem reads the item at that index from the
 * base adapter's list.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public abstract class ParentSingleAdapter<T> extends RxRecyclerAdapter<T> {

    /**
     * Starts at 0, so the first row is selected and getSelectedItem returns the first item before
     * any tap; with an empty list it returns null.
     */
    protected RxProperty<Integer> selectedPosition= RxProperty.of(0);

    public ParentSingleAdapter(Context context) {
        super(context);
        // Turns off the base adapter's animation setting for this list.
        setAnimationEnabled(false);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ParentViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_parent_single;
    }

    private class ParentViewHolder extends BaseViewHolder
        implements View.OnClickListener, Bindable<T> {

        private RxView<TextView> labelView;
        private RxView<View> arrowView;
        ParentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            labelView = RxViewBinder.findInView(view, R.id.tv);
            arrowView = RxViewBinder.findInView(view,R.id.arrow);
            view.setOnClickListener(this);
        }

        @Override
        public void bind(T item) {
            getSubscription().set(
                    Subscriptions.from(
                            labelView.bind(selectedPosition, (view, position) -> view.setSelected(getAdapterPosition() == position)),
                            arrowView.bind(selectedPosition, (view, position) -> view.setVisibility(getAdapterPosition() == position?View.VISIBLE:View.GONE)),
                            labelView.bind(labelOf(item), ViewActions.bindText())
                    )
            );
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Set before the listener runs, so getSelectedItem called inside the listener already
            // reads the tapped position.
            selectedPosition.set(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position, getItem(position));
            }
        }
    }

    /**
     * Sets the selection without a click callback or a range check. A value of -1 or one past the
     * end makes getSelectedItem return null.
     */
    public void setSelectedPosition(int position){
        selectedPosition.set(position);
    }

    /**
     * Must return an observable label; changes to it update the row text.
     */
    protected abstract RxProperty<String> labelOf(T item);

    /** The selected item, or null when the selection is out of range. */
    public T getSelectedItem(){
        // With items a, b and c, a selection of 1 returns b, while a selection of 3 is out of
        // range and yields null.
        return CommonUtils.callSilentlyOr(()->items.get(selectedPosition.get()),null);
    }
}
