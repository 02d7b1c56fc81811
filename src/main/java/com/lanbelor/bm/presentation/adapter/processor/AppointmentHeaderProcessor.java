/*
 * Renders a fixed appointment header row in the delegate-based list adapter. The delegate claims
 * only the header string item and inflates the header layout. Its holder binds nothing because the
 * row carries no data.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.example.beautifulmumu.R;

public class AppointmentHeaderProcessor extends SingleTypeDelegate {
    public static final String HEADER_TYPE = "AppointmentHeader";

    public AppointmentHeaderProcessor(int type) {
        super(type);
    }

    @Override
    public boolean handles(Object item) {
        // Matches by string equality, so any String equal to HEADER_TYPE is claimed, not only this
        // constant instance.
        return item != null && item instanceof String && item.equals(HEADER_TYPE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_appointment_header;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new AppointmentHeaderViewHolder(view);
    }

    /**
     * Both overrides are empty because the layout is static, so there are no child views to look
     * up and no subscriptions to hold.
     */
    private class AppointmentHeaderViewHolder extends BaseViewHolder implements Bindable<Object> {
        AppointmentHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View v) {
        }

        @Override
        public void bind(Object model) {
        }
    }
}
