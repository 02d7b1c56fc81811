package com.lanbelor.bluetooth.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.lanbelor.bluetooth.R;

/**
 * Row delegate for the BMI header. The layout always comes from getLayoutRes, and instances are
 * made only through create.
 */
public class BmiHeaderItem extends SingleTypeDelegate {
    private BmiHeaderItem(int layoutId) {
        super(layoutId);
    }

    /**
     * This is the only way to build the delegate, because the constructor is private.
     */
    public static BmiHeaderItem create(int layoutId) {
        return new BmiHeaderItem(layoutId);
    }

    @Override
    public boolean handles(Object item) {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_bmiheader;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View v) {
        return new HeaderHolder(v);
    }

    /**
     * This holder looks up no views, so the header layout needs no particular ids.
     */
    private class HeaderHolder extends BaseViewHolder implements Bindable<Object> {


        public HeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {

        }

        @Override
        public void bind(Object item) {

        }

    }
}
