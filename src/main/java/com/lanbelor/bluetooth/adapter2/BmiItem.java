/*
 * Shows one WeightBean record as a row with its BMI and its date. The holder looks up both text
 * views once in findViews, and bind fills them for each record. The other WeightBean delegates
 * here accept the same type and differ only in the field, format and layout they use.
 */
package com.lanbelor.bluetooth.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.api.dto.WeightBean;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

public class BmiItem extends SingleTypeDelegate {
    private BmiItem(int layoutId) {
        super(layoutId);
    }

    /**
     * This is the only way in, because the constructor is private.
     */
    public static BmiItem create(int layoutId) {
        return new BmiItem(layoutId);
    }

    @Override
    public boolean handles(Object item) {
        // one of the patient's records
        return item instanceof WeightBean;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_bmi;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View v) {
        return new ItemHolder(v);
    }

    private class ItemHolder extends BaseViewHolder implements Bindable<Object> {
        /**
         * These are RxViewBinder wrappers, and get() returns the wrapped TextView.
         */
        private RxView<TextView> valueView;
    private RxView<TextView> timeView;

        public ItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            valueView = RxViewBinder.findInView(itemView, R.id.value);
            timeView = RxViewBinder.findInView(itemView, R.id.time);
        }

        @Override
        public void bind(Object item) {
            WeightBean record = (WeightBean) item;
            // The value is rounded to one decimal in the device locale. A bmi of 22.456 shows as
            // 22.5, or as 22,5 where the locale uses a decimal comma. The field must be a
            // floating-point type or BigDecimal, or String.format throws.
            valueView.get().setText(String.format(Locale.getDefault(), "%.1f", record.bmi));
            timeView.get().setText(record.date);
        }
    }
}
