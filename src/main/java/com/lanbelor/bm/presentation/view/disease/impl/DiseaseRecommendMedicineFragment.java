/*
 * Shows a list of recommended medicines for one disease. A tap on a row opens that medicine's
 * detail screen. The disease comes in through newInstance and is kept in a field. The presenter's
 * search then reads its name through getSearchText. reload asks MedicineListPresenter to load, and
 * results come back through showSearchResults, which replaces the adapter's rows.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.RecommendMedicineItem;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.presenter.disease.MedicineListPresenter;
import com.lanbelor.bm.presentation.view.disease.DiseaseProgressView;
import com.lanbelor.bm.presentation.view.medicine.impl.MedicineDetailActivityBase;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_disease_recommend_medicine)
public class DiseaseRecommendMedicineFragment extends Fragment implements DiseaseProgressView {
    /**
     * Set only by newInstance; getSearchText dereferences it, so a fragment must be created
     * through newInstance.
     */
    private IDiseaseModel diseaseModel;
    private DelegatingAdapter adapter;
    @ViewById(com.lanbelor.live.R.id.mRecyclerView)
    protected RecyclerView recyclerView;
    @Bean
    protected MedicineListPresenter presenter;

    public static DiseaseRecommendMedicineFragment newInstance(IDiseaseModel diseaseModel) {

        // Builds the DiseaseRecommendMedicineViewBinder subclass, which wires views and the
        // presenter, then stores the disease on it.
        return DiseaseRecommendMedicineViewBinder.createBuilder().buildFragment().setDiseaseModel(diseaseModel);
    }

    private  DiseaseRecommendMedicineFragment setDiseaseModel(IDiseaseModel diseaseModel) {
        this.diseaseModel = diseaseModel;
        return this;
    }

    @AfterViews
    protected void setupRecyclerView() {
        // Runs once the views are bound; rows use RecommendMedicineItem, and a tap opens the
        // medicine detail screen for the tapped medicine.
        final CompositeDelegate delegate = new CompositeDelegate()
                .addDelegate(new RecommendMedicineItem(1)
                        .setListener((view, medicine) -> {
                            MedicineDetailActivityBase.start(getContext(), medicine);
                        }));

        adapter = new DelegatingAdapter(getContext()).setTypeDelegate(delegate);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a 1dp top offset, converted to pixels, to each row.
        recyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(getContext(), 1)));


        recyclerView.setAdapter(adapter);
    }


    @Click(R.id.more)
    protected void onMoreClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void reload() {
        // Starts a load; the presenter answers through showSearchResults.
        presenter.loadMedicines();
    }


    @Override
    public String getSearchText() {
        // The disease name serves as the search text.
        return diseaseModel.getName().get();
    }

    @Override
    public void showSearchResults(List<Object> results) {
        // Each result set replaces the current rows rather than being appended.
        adapter.setItems2(results);
    }
}
