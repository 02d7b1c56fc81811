/*
 * Shows doctors recommended for a disease in a list that does not scroll by itself, titled with
 * the disease name, with a "more" link to the full doctor list. newInstance creates the fragment
 * and stores the model in a plain field. Once the views are bound, initViews sets up the list and
 * then binds DiseaseListPresenter. The presenter can read getKeyword, start loading through reload
 * and deliver rows to showDiseases. Tapping a doctor opens DoctorDetailActivity, and tapping a
 * service goes to ServiceRouter.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.RecommendDoctorAdapter;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.presenter.disease.DiseaseListPresenter;
import com.lanbelor.bm.presentation.view.disease.DiseaseResultsView;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 疾病-推荐医生
 */
@EFragment(R.layout.fragment_disease_recommend_doctor)
public class DiseaseRecommendDoctorFragment extends Fragment implements DiseaseResultsView {
    @Bean
    protected DiseaseListPresenter doctorPresenter;

    @ViewById(com.lanbelor.live.R.id.mRecyclerView)
    protected RecyclerView doctorList;

    @ViewById(R.id.disease)
    protected TextView diseaseTitleView;

    private DelegatingAdapter adapter;

    /**
     * The model is held only in this field, set by setDisease, not in the fragment arguments.
     * getKeyword and the "more" link both depend on it.
     */
    private IDiseaseModel disease;

    public static DiseaseRecommendDoctorFragment newInstance(IDiseaseModel disease) {
        // Builds the fragment through its builder, then gives it the disease before returning it.
        return DiseaseRecommendDoctorFragment_.builder().createFragment().setDisease(disease);
    }

    private DiseaseRecommendDoctorFragment setDisease(IDiseaseModel disease) {
        this.disease = disease;
        return this;
    }

    @AfterViews
    protected void initViews() {
        CompositeDelegate compositeDelegate = new CompositeDelegate()
                .addDelegate(new RecommendDoctorAdapter(1).setOnDoctorClickListener((view, doctorModel) -> {
                    DoctorDetailActivity.start(getContext(), doctorModel);
                }).setOnServiceClickListener((view, doctorModel, serviceCategory) -> {
                    ServiceRouter.route(getContext(), doctorModel, serviceCategory);
                }));
        adapter = new DelegatingAdapter(getContext()).setTypeDelegate(compositeDelegate);
        doctorList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row is given a 1 dp top offset.
        doctorList.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(getContext(), 1)));
        doctorList.setAdapter(adapter);
        // Nested scrolling is off so the list does not scroll on its own inside a scrolling
        // parent.
        doctorList.setNestedScrollingEnabled(false);
        // A missing disease or name gives an empty title.
        diseaseTitleView.setText(CommonUtils.nullToEmpty(getKeyword()));
        // The presenter is bound last, so the list, the adapter and the title exist before it
        // calls reload or showDiseases.
        doctorPresenter.setValue(this);
    }

    @Click(R.id.more)
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                // Passes the same model to the full doctor list, and it may be null if setDisease
                // was never called.
                DiseaseDoctorActivityNew.start(getContext(), disease);
                break;
        }
    }

    @Override
    public void reload() {
        // Starts the load.
        doctorPresenter.loadDiseaseList();
    }

    @Override
    public String getKeyword() {
        // There is no keyword while disease is unset.
        if (disease == null) {
            return null;
        }
        return disease.getName().get();
    }

    @Override
    public void showDiseases(List<Object> data) {
        // Hands the whole result list to setItems2 in one call.
        adapter.setItems2(data);
    }

}
