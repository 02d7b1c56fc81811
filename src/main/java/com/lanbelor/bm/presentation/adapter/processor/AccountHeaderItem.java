/*
 * Renders a header row for measurement items: a title, a total, and expense and income amounts,
 * plus a calendar icon whose clicks are passed to an optional listener. The amounts come from the
 * model given to each bind. The title comes from one RxProperty held by the item object, so every
 * holder it creates binds to the same title and a setTitle call reaches any header row whose
 * binding is still subscribed. Each bind groups its bindings into one composite subscription
 * stored in the holder.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IMeasurementModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class AccountHeaderItem extends SingleTypeDelegate{
    public interface OnCalendarClickListener{
        void onClick(View view);
    }
    /**
     * May be null. The click handler checks it at click time, so a listener set after the view is
     * built still receives clicks.
     */
    private OnCalendarClickListener listener;
    /**
     * Shared by all holders of this item rather than stored per model; setTitle is the only way it
     * changes.
     */
    private RxProperty<String> title = RxProperties.newProperty();

    public AccountHeaderItem(int layout) {
        super(layout);
    }

    /**
     * Returns this so the listener can be chained onto the constructor call.
     */
    public AccountHeaderItem setListener(OnCalendarClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean handles(Object o) {
        // Any object that is an IMeasurementModel is accepted; anything else is left to other
        // items.
        return o instanceof IMeasurementModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_my_account_header;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new AccountHeaderHolder(itemView);
    }

    /**
     * Pushes the new title into the shared property; bound rows format it as "<title>收支情况".
     */
    public void setTitle(String title){
        this.title.set(title);
    }

    private class AccountHeaderHolder extends BaseViewHolder implements Bindable<IMeasurementModel>{
        private RxView<TextView> titleView;
        private RxView<TextView> totalView;
        private RxView<TextView> expendView;
        private RxView<TextView> incomeView;
        private ImageView calendarView;

        AccountHeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            // This view id comes from the io.rong.imkit R class, not the app's own R.
            titleView = RxViewBinder.findInView(itemView, io.rong.imkit.R.id.time);
            totalView = RxViewBinder.findInView(itemView, R.id.weight);
            expendView = RxViewBinder.findInView(itemView, R.id.expend);
            incomeView = RxViewBinder.findInView(itemView, R.id.income);
            calendarView = (ImageView) itemView.findViewById(R.id.calendar);
            // The lambda reads the outer listener field when the click happens, not when the view
            // is found.
            calendarView.setOnClickListener(v -> {
                if(listener != null){
                    listener.onClick(v);
                }
            });
            // Wrapping lets tint calls apply to the icon; SRC_IN keeps any tint only where the
            // icon's own pixels are.
            Drawable wrappedDrawable = DrawableCompat.wrap(calendarView.getDrawable());
            DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void bind(IMeasurementModel measurement) {
            // Each amount is printed with two decimals in the default locale, e.g. a total of 12.5
            // shows "12.50" and an expense of 3 shows "支出：￥3.00". The four bindings are stored
            // together so they are released as one unit.
            getSubscription().set(Subscriptions.from(
                    titleView.bind(title, (textView, s) -> textView.setText(String.format(Locale.getDefault(),"%s收支情况", s))),
                    totalView.bind(measurement.getTotal(), (textView, f) -> textView.setText(String.format(Locale.getDefault(), "%.2f", f))),
                    expendView.bind(measurement.getExpense(), (textView, f) ->
                            textView.setText(String.format(Locale.getDefault(),"支出：￥%.2f", f))),
                    incomeView.bind(measurement.getIncome(), (textView, f) ->
                            textView.setText(String.format(Locale.getDefault(),"收入：￥%.2f", f)))
            ));
        }
    }
}
