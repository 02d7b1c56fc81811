package com.lanbelor.bluetooth.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.lanbelor.bluetooth.R;

/**
 * Second body fat header delegate. It inflates the same list_item_bodyfatheader layout as
 * BodyFatHeaderItem, so a layout change affects both.
 */
public class BodyFatHeaderAltItem extends SingleTypeDelegate {
    private BodyFatHeaderAltItem(int layoutId) {
        super(layoutId);
    }

    public static BodyFatHeaderAltItem create(int layoutId) {
        return new BodyFatHeaderAltItem(layoutId);
    }

    @Override
    public boolean handles(Object item) {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_bodyfatheader;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View v) {
        return new HeaderHolder(v);
    }

    /**
     * This holder looks up no views, so the shared header layout needs no ids for it.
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
