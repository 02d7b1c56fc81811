/*
 * Lists dates as rows showing only year and month, with a divider line under every row except the
 * last. bind pushes the date through a one-shot observable and the divider flag through the
 * holder's showBorder property. onClick marks the view selected according to the adapter-wide
 * selectable flag, then reports the row to the base adapter's item click listener.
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
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.lanbelor.bluetooth.R;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class DateAdapter extends RxRecyclerAdapter<Date> {

    public DateAdapter(Context context) {
        super(context);
    }

    /**
     * Defaults to true, so rows become selected on click until setSelectable(false) is called.
     */
    private boolean selectable = true;

    /**
     * Whether a clicked row is also marked as selected.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new DateViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_date;
    }

    class DateViewHolder extends BaseViewHolder implements View.OnClickListener, Bindable<Date> {
        RxView<TextView> dateView;
        RxView<TextView> lineView;

        /**
         * Per-holder flag that feeds the divider's visibility; bind resets it for each item.
         */
        RxProperty<Boolean> showBorder = RxProperty.of(true);

        public DateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            dateView = RxViewBinder.find(itemView, R.id.date);
            lineView = RxViewBinder.find(itemView, R.id.line);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(Date item) {
            // the last item shows no divider line
            showBorder.set(getAdapterPosition() != getCount() - 1);
            System.out.println("showborder=" + showBorder.get());
            // Observable.just emits the date once, so the text is set at bind time and does not
            // follow later changes to the Date object.
            getSubscription()
                    .set(Subscriptions.from(
                            dateView.bind(Observable.just(item), (view, value) -> {
                                if (value != null) {
                                    // The pattern keeps only year and month, so two dates in the
                                    // same month render identically.
                                    view.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(value));
                                }
                            }),
                            lineView.bind(showBorder, ViewActions.bindVisibility())
                    ));
        }

        @Override
        public void onClick(View v) {
            // With selectable false this clears the selected state rather than just skipping it,
            // so a click never leaves the row selected.
            v.setSelected(selectable);
            if (itemClickListener != null) {
                int pos = getAdapterPosition();
                itemClickListener.onItemClick(v, pos, getItem(pos));
            }
        }
    }

}
