/*
 * Provides a static section header for the hospital part of a recommendation list. The delegate
 * claims only the RECOMMEND_HOSPITAL_HEADER marker string and inflates
 * list_item_recommend_hospital_header. The holder looks up no views and binds nothing, so the row
 * shows the layout exactly as inflated.
 */
package com.lanbelor.bm.presentation.adapter.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.example.beautifulmumu.R;

public class RecommendHospitalHeaderAdapter extends SingleTypeDelegate{

    /**
     * Put this exact string into the item list where the header should appear; equals compares
     * content, not identity.
     */
    public static final String RECOMMEND_HOSPITAL_HEADER = "RecommendHospitalHeader";

    public RecommendHospitalHeaderAdapter(int resType) {
        super(resType);
    }

    @Override
    public boolean handles(Object item) {
        return item != null && item instanceof String && item.equals(RECOMMEND_HOSPITAL_HEADER);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_recommend_hospital_header;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new RecommendHospitalHeaderViewHolder(itemView);
    }

    private class RecommendHospitalHeaderViewHolder extends BaseViewHolder implements Bindable<String>{

        RecommendHospitalHeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * No views to look up: all content of this header comes from the layout itself.
         */
        @Override
        protected void findViews(View itemView) {

        }

        @Override
        public void bind(String item) {

        }
    }

}
