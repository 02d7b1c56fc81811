/*
 * Shows hospitals as clickable rows in a delegate-based RecyclerView list. Any IHospitalModel item
 * gets the list_item_disease_hospital layout, and its name and introduction are bound to two text
 * views. A tap on the row is forwarded, together with the bound item, to an optional
 * DiseaseHospitalClickListener. The listener is stored on the adapter, not on each holder, so one
 * setter call covers every row.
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

public class DiseaseHospitalAdapter extends SingleTypeDelegate{

    /**
     * Read when a row is tapped, not at bind time, so a listener set or replaced after rows are
     * shown still receives later taps; while it is null, taps are ignored.
     */
    private DiseaseHospitalClickListener hospitalClickListener;

    public DiseaseHospitalAdapter(int resType) {
        super(resType);
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public DiseaseHospitalAdapter setHospitalClickListener(DiseaseHospitalClickListener clickListener){
        this.hospitalClickListener = clickListener;
        return this;
    }

    @Override
    public boolean handles(Object item) {
        return item instanceof IHospitalModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_disease_hospital;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new DiseaseHospitalViewHolder(itemView);
    }

    private class DiseaseHospitalViewHolder extends BaseViewHolder implements Bindable<IHospitalModel>{
        private RxView<TextView> hospitalNameView;
        private RxView<TextView> hospitalDescView;

        DiseaseHospitalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            hospitalNameView = RxViewBinder.findInView(itemView, R.id.hospital_name);
            hospitalDescView = RxViewBinder.findInView(itemView, R.id.hospital_desc);
        }

        @Override
        public void bind(IHospitalModel item) {
            // The click handler is replaced on every bind so that the item it captures is the one
            // this recycled holder is showing now.
            itemView.setOnClickListener(v -> {
                if (hospitalClickListener != null){
                    hospitalClickListener.onHospitalClick(v, item);
                }
            });
            // Both bindings go into one composite subscription on the holder, so they are released
            // together.
            getSubscription().set(Subscriptions.from(
                hospitalNameView.bind(item.getName(), ViewActions.bindText()),
                hospitalDescView.bind(item.getIntroduction(), ViewActions.bindText())
            ));
        }
    }

    public interface DiseaseHospitalClickListener{
        void onHospitalClick(View v, IHospitalModel hospitalModel);
    }

}
