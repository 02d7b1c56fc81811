/*
 * Lists heart rate records, showing each record's rate and its start time to the minute. Taps and
 * long presses on a row go to the base adapter's click and long-click listeners with the row's
 * position and item. The holder finds its views and registers itself as both listeners once in
 * initViews. bind then attaches the two text views to the model's properties.
 */
package com.lanbelor.bluetooth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.model.IHeartRateModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class HeartRateAdapter extends RxRecyclerAdapter<IHeartRateModel> {

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return newViewHolder(parent, itemView, viewType);
    }

    public HeartRateAdapter(Context context) {
        super(context);
    }

    /**
     * Protected factory used by createViewHolder, so a subclass can return its own holder for the
     * same layout.
     */
    protected HeartRateViewHolder newViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new HeartRateViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_heartrate_new;
    }

    class HeartRateViewHolder extends BaseViewHolder implements View.OnClickListener,
            View.OnLongClickListener, Bindable<IHeartRateModel> {
        RxView<TextView> heartRateView;
        RxView<TextView> itemTimeView;
        RxView<TextView> stateView;

        public HeartRateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            heartRateView = RxView.findById(itemView,R.id.heart_rate);
            itemTimeView = RxView.findById(itemView,R.id.item_time);
            stateView = RxView.findById(itemView,R.id.state);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * String.valueOf prints the rate as it is with no unit added. The two bindings are bundled
         * into one composite held in the holder's subscription slot.
         */
        @Override
        public void bind(IHeartRateModel item) {
            // the record's average rate and when its measurement started
            getSubscription().set(Subscriptions.from(
                    heartRateView.bind(item.getHeartRateProperty(), (view, rate) -> view.setText(String.valueOf(rate))),
                    itemTimeView.bind(item.getStartTimeProperty(), (view, start) -> view.setText(DateUtils.formatDateTimeMinute(start)))));
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                int pos = getAdapterPosition();
                // The position is read when the tap happens, so it matches the row's current place
                // even after earlier rows moved.
                itemClickListener.onItemClick(v, pos, getItem(pos));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                int pos = getAdapterPosition();
                itemLongClickListener.onItemLongClick(v, pos, getItem(pos));
            }
            // Returning false reports the long press to the view system as not consumed.
            return false;
        }
    }

}
