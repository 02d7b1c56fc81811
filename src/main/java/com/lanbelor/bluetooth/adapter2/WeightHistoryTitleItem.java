/*
 * Shows a String list element as a title row with a calendar button. Clicks on the button are
 * passed to a CalendarClickListener that is set on the delegate. The click handler is attached
 * once per holder in findViews, and the title text is bound reactively in bind.
 */
package com.lanbelor.bluetooth.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.lanbelor.bluetooth.R;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class WeightHistoryTitleItem extends SingleTypeDelegate {
    /**
     * One listener is shared by every holder this delegate creates, and it stays null until
     * setListener is called.
     */
    private CalendarClickListener listener;

    private WeightHistoryTitleItem(int layoutId) {
        super(layoutId);
    }

    /**
     * Returns this so the call can be chained straight after create.
     */
    public WeightHistoryTitleItem setListener(CalendarClickListener listener) {
        this.listener = listener;
        return this;
    }

    public static WeightHistoryTitleItem create(int layoutId) {
        return new WeightHistoryTitleItem(layoutId);
    }

    @Override
    public boolean handles(Object item) {
        return item instanceof String;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_weighthistory_list_title;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View v) {
        return new TitleHolder(v);
    }

    private class TitleHolder extends BaseViewHolder implements Bindable<String> {
        private RxView<TextView> titleView;

        public TitleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            titleView = RxViewBinder.findInView(itemView, R.id.title);
            // The field is read when a click happens, not when the holder is built, so a listener
            // set later still applies to existing rows. While it is null, clicks do nothing.
            itemView.findViewById(R.id.calendar).setOnClickListener(v -> {
                if (listener != null) listener.onCalendarClick(v);
            });
        }

        @Override
        public void bind(String item) {
            // The text is pushed through an RxProperty binding. Its subscription is handed to the
            // holder's getSubscriber() rather than dropped.
            getSubscriber().set(
                    Subscriptions.from(
                            titleView.bind(RxProperty.of(item), ViewActions.bindText())
                    )
            );
        }


    }

    /**
     * The callback receives the calendar view that was clicked.
     */
    public interface CalendarClickListener {
        void onCalendarClick(View v);
    }
}
