/*
 * Renders one recommended medicine per row: its name, specification, usage, manufacturer and a
 * recommended marker. The marker's visibility follows the model's recommended flag. A click
 * anywhere on the row is reported with that row's medicine to an optional listener. Each bind sets
 * the click handler again and replaces the holder's bindings with a new composite subscription.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IMedicineModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

/**
 * 推荐药品
 */

public class RecommendMedicineItem extends SingleTypeDelegate {
    /**
     * Receives the clicked row view and the medicine bound to it.
     */
    public interface OnMedicineClickListener{
        void onClick(View view, IMedicineModel medicine);
    }
    /**
     * Null means row clicks do nothing.
     */
    private OnMedicineClickListener listener;
    public RecommendMedicineItem(int layout) {
        super(layout);
    }

    /**
     * Returns this so the listener can be set while building the item.
     */
    public RecommendMedicineItem setListener(OnMedicineClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean handles(Object o) {
        // Only IMedicineModel objects are accepted.
        return o instanceof IMedicineModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_recommend_medicine;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new RecommendMedicineHolder(itemView);
    }

    /**
     * The name view id comes from the com.lanbelor.im R class, and the other ids from the app's R.
     */
    private class RecommendMedicineHolder extends BaseViewHolder implements Bindable<IMedicineModel>{
        private RxView<TextView> nameView;
        private RxView<TextView> recommendView;
        private RxView<TextView> specificationsView;
        private RxView<TextView> usageView;
        private RxView<TextView> companyView;

        RecommendMedicineHolder(View itemView){
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            nameView = RxViewBinder.findInView(itemView, com.lanbelor.im.R.id.name);
            recommendView = RxViewBinder.findInView(itemView, R.id.recommend);
            specificationsView = RxViewBinder.findInView(itemView, R.id.specifications_title);
            usageView = RxViewBinder.findInView(itemView, R.id.usage);
            companyView = RxViewBinder.findInView(itemView, R.id.company);
        }

        @Override
        public void bind(IMedicineModel model) {
            // Set again on each bind so the click reports the medicine currently shown in this
            // recycled holder.
            itemView.setOnClickListener(v -> {
                if(listener != null){
                    listener.onClick(v, model);
                }
            });
            // The recommended flag is bound with bindVisibility, so the marker appears only for
            // recommended medicines.
            getSubscription().set(Subscriptions.from(
                    nameView.bind(model.getName(), ViewActions.bindText()),
                    specificationsView.bind(model.getSpecification(), ViewActions.bindText()),
                    usageView.bind(model.getUsage(), ViewActions.bindText()),
                    companyView.bind(model.getManufacturer(), ViewActions.bindText()),
                    recommendView.bind(model.getRecommended(), ViewActions.bindVisibility())
            ));
        }
    }
}
