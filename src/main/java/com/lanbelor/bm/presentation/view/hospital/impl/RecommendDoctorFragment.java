/*
 * Shows recommended doctors and treatment centers mixed in one vertical list. A DelegatingAdapter
 * hands each item to RecommendDoctorAdapter or RecommendTreatCenterAdapter through a
 * CompositeDelegate. Clicks open the doctor or treatment center detail screen, or route a service
 * through ServiceRouter. refresh asks the presenter to load, and setItems replaces the list
 * contents.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.RecommendDoctorAdapter;
import com.lanbelor.bm.presentation.adapter.processor.RecommendTreatCenterAdapter;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.presenter.hospital.HospitalListPresenter;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;
import com.lanbelor.bm.presentation.view.hospital.ItemListView;
import com.lanbelor.bm.presentation.view.treatcenter.impl.TreatCenterDetailBaseActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 医生/综合推荐 列表
 */
@EFragment(R.layout.fragment_recommend_doctor)
public class RecommendDoctorFragment extends Fragment implements ItemListView {

    @Bean
    protected HospitalListPresenter presenter;
    private DelegatingAdapter adapter;

    @ViewById
    protected RecyclerView recyclerView;

    @AfterViews
    protected void setupViews() {

        adapter = new DelegatingAdapter(getContext())
                .setTypeDelegate(new CompositeDelegate()
                        .addDelegate(new RecommendDoctorAdapter(0)
                                .setOnDoctorClickListener((v, data) -> DoctorDetailActivity.start(getContext(), data))
                                .setOnServiceClickListener((v, data, category) -> ServiceRouter.route(getContext(), data, category)))
                        .addDelegate(new RecommendTreatCenterAdapter(1).setClickListener((v, data) -> TreatCenterDetailBaseActivity.start(getContext(), data))));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Adds a top offset of 20 to the items.
        recyclerView.addItemDecoration(new TopOffsetDecoration(20));
        // With nested scrolling off, the list does not scroll on its own inside an enclosing
        // scrolling container.
        recyclerView.setNestedScrollingEnabled(false);
        // The presenter gets this view only after the adapter is set, so a setItems call finds the
        // adapter ready.
        presenter.setValue(this);
    }


    @Override
    public void refresh() {
        presenter.loadHospitals();
    }

    @Override
    public void setItems(List<Object> items) {
        // The list may hold both doctor and treatment center objects; the delegates decide how
        // each one is shown.
        adapter.setItems2(items);
    }
}
