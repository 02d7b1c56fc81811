package com.lanbelor.bluetooth.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.lanbelor.bluetooth.R;

/**
 * Row delegate for the body fat header. Instances are made only through create, because the
 * constructor is private.
 */
public class BodyFatHeaderItem extends SingleTypeDelegate {
    private BodyFatHeaderItem(int layoutId) {
        super(layoutId);
    }

    public static BodyFatHeaderItem create(int layoutId) {
        return new BodyFatHeaderItem(layoutId);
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
     * This holder looks up no views, so list_item_bodyfatheader needs no particular ids for it.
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
