/*
 * Renders the top block of a find-doctor list, claimed by the FIND_TYPE string item. It offers two
 * entry points: search by disease and search by hospital. The two counts live in RxProperty fields
 * owned by the delegate rather than by the item, so setCounts updates every bound holder without
 * rebinding the list. Clicks go to optional listeners set through chained setters. Those listeners
 * are read at click time, so they can be set after rows exist.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.example.beautifulmumu.R;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class FindDoctorTopProcessor extends SingleTypeDelegate {
    /**
     * handles matches any String equal to this value.
     */
    public static String FIND_TYPE = "data_find_type";
    private HospitalSearchClickListener hospClickListener;
    private DiseaseSearchClickListener diseaseClickListener;
    /**
     * Both counts start at 0, which keeps both count labels hidden until setCounts supplies a
     * positive value.
     */
    private RxProperty<Integer> diseaseNum = RxProperty.of(0);
    private RxProperty<Integer> hospNum = RxProperty.of(0);

    public FindDoctorTopProcessor(int type) {
        super(type);
    }

    @Override
    public boolean handles(Object item) {
        return item != null && item instanceof String && item.equals(FIND_TYPE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_find_doctor_top;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new FindDoctorTopViewHolder(view);
    }

    /**
     * Writes to the shared properties that bound holders observe, so visible count labels refresh
     * in place without a rebind.
     */
    public void setCounts(int dCount, int hCount) {
        diseaseNum.set(dCount);
        hospNum.set(hCount);
    }

    public FindDoctorTopProcessor setDiseaseClickListener(DiseaseSearchClickListener listener) {
        this.diseaseClickListener = listener;
        return this;
    }

    public FindDoctorTopProcessor setHospClickListener(HospitalSearchClickListener listener) {
        this.hospClickListener = listener;
        return this;
    }

    public interface DiseaseSearchClickListener {
        void onDiseaseClick();
    }

    public interface HospitalSearchClickListener {
        void onHospClick();
    }

    private class FindDoctorTopViewHolder extends BaseViewHolder implements Bindable<String> {
        private RxView<TextView> diseaseNumView;
        private RxView<TextView> hospNumView;

        FindDoctorTopViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View v) {
            diseaseNumView = RxViewBinder.findInView(v, R.id.disease_num);
            hospNumView = RxViewBinder.findInView(v, R.id.hosp_num);
            // The click listeners are wired once per holder rather than per bind, because the
            // row's actions do not depend on the bound item. The null checks let the row be
            // clicked safely before a listener has been set.
            v.findViewById(R.id.find_according_disease).setOnClickListener(view -> {
                if (diseaseClickListener != null) diseaseClickListener.onDiseaseClick();
            });
            v.findViewById(R.id.find_according_hosp).setOnClickListener(view -> {
                if (hospClickListener != null) hospClickListener.onHospClick();
            });
        }

        @Override
        public void bind(String model) {
            // The String model is ignored. Both labels follow the delegate's shared count
            // properties instead.
            getSubscription().set(Subscriptions.from(
                    diseaseNumView.bind(diseaseNum, (v, rxDiseaseNum) -> {
                        System.out.println("rxDiseaseNum=" + String.valueOf(rxDiseaseNum));
                        // A zero or negative count hides the label with GONE, so it takes no
                        // space. For example, 3 shows as 3种疾病 and 0 hides the label.
                        if (rxDiseaseNum > 0) {
                            v.setVisibility(View.VISIBLE);
                            v.setText(String.format(Locale.getDefault(), "%d种疾病", rxDiseaseNum));
                        } else {
                            v.setVisibility(View.GONE);
                        }
                    }),
                    hospNumView.bind(hospNum, (v, rxHospNum) -> {
                        // Same rule as the disease label: 12 shows as 12家医院 and 0 hides it.
                        if (rxHospNum > 0) {
                            v.setVisibility(View.VISIBLE);
                            v.setText(String.format(Locale.getDefault(), "%d家医院", rxHospNum));
                        } else {
                            v.setVisibility(View.GONE);
                        }
                    })
            ));
        }
    }
}
