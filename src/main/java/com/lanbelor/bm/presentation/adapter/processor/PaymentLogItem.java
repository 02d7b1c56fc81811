/*
 * Renders one payment record row: note, order number, date and time, a type label and a signed
 * amount. It also shows a section title that is visible only on the row at adapter position 1. The
 * record's count decides the direction. A count of 0 is shown as an expense with a minus sign and
 * a selected type label. A count of 1 is shown as income with a plus sign and an unselected label.
 * The amount is stored in hundredths and is divided by 100 for display.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IRecordModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class PaymentLogItem extends SingleTypeDelegate {

    public PaymentLogItem(int layout) {
        super(layout);
    }

    @Override
    public boolean handles(Object o) {
        return o instanceof IRecordModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_paymentlog;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new PaymentLogHolder(itemView);
    }

    class PaymentLogHolder extends BaseViewHolder implements Bindable<IRecordModel>{
        private RxView<TextView> titleView;
        private RxView<TextView> orderNoView;
        private RxView<TextView> timeView;
        private RxView<TextView> typeView;
        private RxView<TextView> priceView;
        private RxView<View> itemTitleView;
        /**
         * Per-holder text for the price view, computed in bind before the bindings are made.
         */
        private RxProperty<String> priceText = RxProperties.newProperty();
        /**
         * Starts at true, but bind overwrites it on every call from the adapter position.
         */
        private RxProperty<Boolean> selected = RxProperty.of(true);

        public PaymentLogHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            titleView = RxViewBinder.findInView(itemView, io.rong.imkit.R.id.title);
            orderNoView = RxViewBinder.findInView(itemView, R.id.orderNo);
            timeView = RxViewBinder.findInView(itemView, io.rong.imkit.R.id.time);
            typeView = RxViewBinder.findInView(itemView, R.id.type);
            priceView = RxViewBinder.findInView(itemView, R.id.price);
            itemTitleView = RxViewBinder.findInView(itemView, R.id.itemTitle);
        }

        @Override
        public void bind(IRecordModel record) {
            // Only the row at adapter position 1 shows the item title; every other position,
            // including 0, hides it.
            selected.set(1 == getAdapterPosition());
            // The amount is divided by 100 before formatting, e.g. 1250 with count 0 gives
            // "-12.50", and with count 1 gives "+12.50". For any other count neither branch runs,
            // and priceText keeps the value it last held in this holder.
            if(record.getCount().get() == 0){
                priceText.set(String.format(Locale.getDefault(), "-%.2f", record.getAmount().get() / 100D));
            }else if(1 == record.getCount().get()){
                priceText.set(String.format(Locale.getDefault(), "+%.2f", record.getAmount().get() / 100D));
            }

            // The record's title fills the order number line ("订单号：" plus the title, with null
            // shown as empty), and the note fills the title line.
            getSubscription().set(Subscriptions.from(
                    itemTitleView.bind(selected, ViewActions.bindVisibility()),
                    titleView.bind(record.getNote(), ViewActions.bindText()),
                    orderNoView.bind(record.getTitle(), (textView, s) ->
                            textView.setText(String.format(Locale.getDefault(), "订单号：%s", CommonUtils.nullToEmpty(s)))
                    ),
                    timeView.bind(record.getDate(), (textView, date) -> textView.setText(DateUtils.formatDateTime(date))),
                    typeView.bind(record.getCount(), (textView, integer) -> {
                        // Count 0 marks the label selected and sets it to "支出", and count 1
                        // unselects it and sets it to "收入". Other values leave the label as it
                        // was.
                        if(integer == 0) {
                            textView.setSelected(true);
                            textView.setText("支出");
                        }
                        else if(1 == integer) {
                            textView.setSelected(false);
                            textView.setText("收入");
                        }
                    }),
                    priceView.bind(priceText, ViewActions.bindText())
            ));
        }
    }
}
