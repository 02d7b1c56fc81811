/*
 * Delegate that renders the team member header row. It claims any Integer item in the list and
 * shows it as a member count in the header layout. The caller fixes the view type through the
 * constructor. The holder finds the count view in initViews and sets its text in bind.
 */
package com.lanbelor.bm.presentation.adapter.info;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.example.beautifulmumu.R;

import java.util.Locale;

public class MemberHeaderAdapter extends SingleTypeDelegate {
    public MemberHeaderAdapter(int viewType) {
        super(viewType);
    }

    @Override
    public boolean handles(Object object) {
        // Any Integer matches here, so the list should hold no Integer items meant for other
        // delegates.
        return object instanceof Integer;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_member_header;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new MemberHeaderViewHolder(itemView);
    }

    private class MemberHeaderViewHolder extends BaseViewHolder implements Bindable<Integer> {

        private TextView countView;

        MemberHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Integer count) {
            // Formats with the device's default locale; a count of 5 fills the %d slot with 5. The
            // fixed label text around it stays unchanged.
            countView.setText(String.format(Locale.getDefault(), "团队成员（%d）", count));
        }

        @Override
        protected void initViews(View view) {
            countView = (TextView) view.findViewById(R.id.member_number);
        }
    }
}
