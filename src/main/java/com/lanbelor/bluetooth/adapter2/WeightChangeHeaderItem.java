package com.lanbelor.bluetooth.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.lanbelor.bluetooth.R;

/**
 * Row delegate for the weight change header. Instances are made only through create, because the
 * constructor is private.
 */
public class WeightChangeHeaderItem extends SingleTypeDelegate {
    private WeightChangeHeaderItem(int layoutId) {
        super(layoutId);
    }

    public static WeightChangeHeaderItem create(int layoutId) {
        return new WeightChangeHeaderItem(layoutId);
    }

    @Override
    public boolean handles(Object item) {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_weightchange_header;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View v) {
        return new HeaderHolder(v);
    }

    /**
     * This holder looks up no views, so list_item_weightchange_header needs no particular ids for
     * it.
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
