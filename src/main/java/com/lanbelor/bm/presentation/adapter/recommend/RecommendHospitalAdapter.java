/*
 * Renders recommended hospitals in a delegate-based RecyclerView list. It claims IHospitalModel
 * items, inflates list_item_recommend_hospital and binds each hospital's name and introduction to
 * two text views. Row taps are forwarded, with the tapped item, to an optional
 * RecommendHospitalClickListener held by the adapter. Item matching, binding and click handling
 * follow the same steps as DiseaseHospitalAdapter; only the layout and listener type differ.
 */
package com.lanbelor.bm.presentation.adapter.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class RecommendHospitalAdapter extends SingleTypeDelegate{

    /**
     * Looked up when a row is tapped, so replacing it also affects rows already on screen; while
     * it is null, taps do nothing.
     */
    private RecommendHospitalClickListener hospitalClickListener;

    public RecommendHospitalAdapter(int resType) {
        super(resType);
    }

    public RecommendHospitalAdapter setHospitalClickListener(RecommendHospitalClickListener clickListener){
        this.hospitalClickListener = clickListener;
        return this;
    }

    @Override
    public boolean handles(Object item) {
        // Any IHospitalModel implementation matches; null is rejected.
        return item != null && item instanceof IHospitalModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_recommend_hospital;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new RecommendHospitalViewHolder(itemView);
    }

    private class RecommendHospitalViewHolder extends BaseViewHolder implements Bindable<IHospitalModel>{
        private RxView<TextView> hospitalNameView;
        private RxView<TextView> hospitalDescView;

        RecommendHospitalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            hospitalNameView = RxViewBinder.findInView(itemView, R.id.hospital_name);
            hospitalDescView = RxViewBinder.findInView(itemView, R.id.hospital_desc);
        }

        @Override
        public void bind(IHospitalModel item) {
            // Set again on each bind so the lambda captures the item this holder displays now, not
            // one from before it was recycled.
            itemView.setOnClickListener(v -> {
                if (hospitalClickListener != null){
                    hospitalClickListener.onHospitalClick(v, item);
                }
            });
            // Both bindings are grouped in one composite subscription on the holder, so they are
            // released together.
            getSubscription().set(Subscriptions.from(
                    hospitalNameView.bind(item.getName(), ViewActions.bindText()),
                    hospitalDescView.bind(item.getIntroduction(), ViewActions.bindText())
            ));
        }
    }

    public interface RecommendHospitalClickListener{
        void onHospitalClick(View v, IHospitalModel hospitalModel);
    }
}
