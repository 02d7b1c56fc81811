/*
 * Shows treatment centers recommended for one disease, under a label with the disease name and a
 * more button that opens the full treatment-center screen. The disease is stored as a parcelable
 * in the fragment's arguments by newInstance and read back when the views are set up. After that
 * the fragment hands itself to DiseasePageListPresenter. reload asks the presenter to load, and
 * the results come back through showCategories.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.RecommendTreatCenterAdapter;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.presenter.disease.DiseasePageListPresenter;
import com.lanbelor.bm.presentation.view.disease.DiseaseCategoryListView;
import com.lanbelor.bm.presentation.view.treatcenter.impl.TreatCenterDetailBaseActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_disease_recommend_treat_center)
public class DiseaseRecommendTreatCenterFragment extends Fragment implements DiseaseCategoryListView {
    /**
     * Null until setupRecyclerView reads it from the arguments, which is why getKeyword checks for
     * null.
     */
    private IDiseaseModel diseaseModel;
    private DelegatingAdapter adapter;
    @ViewById(com.lanbelor.live.R.id.mRecyclerView)
    protected RecyclerView recyclerView;
    @ViewById(R.id.disease)
    protected TextView diseaseTextView;
    @Bean
    protected DiseasePageListPresenter presenter;

    /**
     * The disease model is kept in the arguments bundle, so a fragment the system recreates still
     * has it.
     */
    public static DiseaseRecommendTreatCenterFragment newInstance(IDiseaseModel diseaseModel) {
        return DiseaseRecommendTreatCenterViewBinder.createBuilder().buildFragment().setDiseaseModel(diseaseModel);
    }

    private DiseaseRecommendTreatCenterFragment setDiseaseModel(IDiseaseModel diseaseModel) {
        // Needs an arguments bundle, which the builder sets on the fragment before this call; the
        // key "disease" must match the read in setupRecyclerView.
        getArguments().putParcelable("disease", diseaseModel);
        return this;
    }

    @AfterViews
    protected void setupRecyclerView() {
        // Restored from the arguments on each view setup, so the field is filled again after the
        // fragment is recreated.
        diseaseModel = getArguments().getParcelable("disease");
        final CompositeDelegate delegate = new CompositeDelegate()
                .addDelegate(new RecommendTreatCenterAdapter(1)
                        .setClickListener((view, treatCenter) -> {
                            TreatCenterDetailBaseActivity.start(getContext(), treatCenter);
                        }));

        adapter = new DelegatingAdapter(getContext()).setTypeDelegate(delegate);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(getContext(), 1)));

        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not scroll on its own, and an enclosing
        // scrolling container moves it with the rest of the page.
        recyclerView.setNestedScrollingEnabled(false);
        // Reads diseaseModel through getKeyword, taken from the arguments above.
        diseaseTextView.setText(CommonUtils.nullToEmpty(getKeyword()));
        // The view is given to the presenter last, after the adapter and the disease are in place,
        // so showCategories and getKeyword called after this find both set.
        presenter.setValue(this);
    }

    @Click(R.id.more)
    protected void onMoreClick(View view) {
        switch (view.getId()) {
            case R.id.more:
                // Opens the full treatment-center list for the same disease read from the
                // arguments.
                DiseaseTreatCenterActivityNew.start(getContext(), diseaseModel);
                break;
            default:
                break;
        }
    }

    @Override
    public void reload() {
        // Starts a load; results arrive through showCategories.
        presenter.loadDiseasePage();
    }

    @Override
    public String getKeyword() {
        // There is no keyword while the disease model is unset; it is the disease name.
        if (diseaseModel == null) {
            return null;
        }
        return diseaseModel.getName().get();
    }

    @Override
    public void showCategories(List<Object> categories) {
        // Each result set replaces the current rows.
        adapter.setItems2(categories);
    }
}
