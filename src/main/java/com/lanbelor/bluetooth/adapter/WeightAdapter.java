/*
 * Shows weight records in list_item_weight rows and forwards taps and long presses on a row to the
 * base adapter's click and long-click listeners, with the row's position and item. Each holder
 * looks up its weight, date, BMI and week views once in initViews and registers itself as both
 * listeners there. Because of this, rebinding a reused holder does not add listeners again.
 */
package com.lanbelor.bluetooth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class WeightAdapter extends RxRecyclerAdapter<IWeightModel> {

    private double height;

    public WeightAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the height on the adapter and returns this, so it can be chained after construction.
     */
    public WeightAdapter setHeight(double height){
        this.height = height;
        return this;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new WeightViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_weight;
    }

    private class WeightViewHolder extends BaseViewHolder implements View.OnClickListener,
            View.OnLongClickListener, Bindable<IWeightModel> {
        RxView<TextView> weightView;
        RxView<TextView> dateView;
        RxView<TextView> bmiView;
        RxView<TextView> weekView;

        WeightViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initViews(View itemView) {
            weightView = RxViewBinder.find(itemView, R.id.weight);
            dateView = RxViewBinder.find(itemView, R.id.date);
            bmiView = RxViewBinder.find(itemView, R.id.bmi);
            weekView = RxViewBinder.find(itemView, R.id.week);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void bind(IWeightModel item) {
            getSubscription().set(Subscriptions.from(
            ));
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position comes from getAdapterPosition at tap time, so getItem is asked for
                // the row's current index rather than the one it had when bound.
                int pos = getAdapterPosition();
                itemClickListener.onItemClick(v, pos, getItem(pos));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                int pos = getAdapterPosition();
                itemLongClickListener.onItemLongClick(v, pos, getItem(pos));
            }
            // Returning false reports the long press as not consumed.
            return false;
        }
    }

}
