/*
 * Lists the current user's patients in a paged, selectable list and remembers the row the user
 * selected last. The adapter's select listener stores that patient, and PatientSelectActivity
 * reads it through getSelectedPatient. A tap on a row also opens that patient's detail page. The
 * presenter, handed this view in setupViews, reports batches through showPatients, which replaces
 * the items when more is false and appends them when it is true.
 */
package com.lanbelor.bm.presentation.view.patient.impl;


import com.bm.lib.common.android.utils.CommonUtils;
import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.PatientSelectAdapter;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.presenter.patient.PatientListPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.patient.PatientListView;
import com.lanbelor.bm.session.UserManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

/**
 * 患者列表
 */
@EFragment
public class PatientSelectFragment extends BaseRxRecyclerFragment implements PatientListView {

    /**
     * Source of the uid that getUid returns.
     */
    @Bean
    protected UserManager repository;

    @Bean
    protected PatientListPresenter presenter;

    // 选中的患者
    private IPatientModel selectedPatient;

    /**
     * Casts the row's data to IPatientModel, so the adapter may hold only patients.
     */
    @Override
    public void onItemClick(View holder, int position, Object data) {
        // 从这儿进入详情页面, 来显示详细的患者信息
        onPatientClick(holder, position, (IPatientModel) data);
    }

    /**
     * Builds PatientSelectFragment_, which injects the beans and calls setupViews, so create
     * instances only through this method.
     */
    public static PatientSelectFragment newInstance() {
        return PatientSelectFragment_.builder().buildFragment();
    }

    @AfterViews
    protected void setupViews() {
        header.setVisibility(View.GONE);

        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>", null, new TextSizeTagHandler()));
        // The presenter receives this fragment as its PatientListView here, after the view exists.
        presenter.setValue(this);
    }

    /**
     * The listener overwrites selectedPatient on each selection, so only the latest pick is kept.
     */
    @Override
    protected RxRecyclerAdapter<IPatientModel> initRxAdapter() {
        // 记录选中的患者
        return new PatientSelectAdapter(getContext().getApplicationContext()).setSelectListener((position, patient) -> {
            this.selectedPatient = patient;
        });
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // PULL calls loadPatients(false) and PUSH calls loadPatients(true); any other mode does
        // nothing.
        switch (mode) {
            case PULL:
                presenter.loadPatients(false);
                break;

            case PUSH:
                presenter.loadPatients(true);
                break;
        }
    }

    /**
     * This method is invoked when the item is clicked in the recycler view.
     *
     * @param holder The clicked view
     * @param position The position of the item to be clicked
     * @param data The IPatientModel instance at that position
     */
    public void onPatientClick(View holder, int position, IPatientModel data) {
        // Runs the base class's click handling first, then opens PatientInfoActivity for the
        // tapped patient.
        super.onItemClick(holder, position, data);
        PatientInfoActivity.start(getContext(), data);
    }

    @Override
    public String onPageTitle() {
        return "选择患者";
    }

    @Override
    public int getPageSize() {
        // Page size reported through onDataSize together with each batch.
        return 10;
    }

    @Override
    public void refresh() {
        // Unlike the patient list fragment, this starts the pull directly without calling
        // firstLoading first.
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public String getUid() {
        return repository.getUid();
    }

    @Override
    public int getLoadedCount() {
        // Current row count in the adapter, including rows added through addPatient.
        return mAdapter.getCount();
    }

    @Override
    public void showPatients(List<IPatientModel> patients, boolean more) {
        // Reports the batch size against the page size of 10 before updating the adapter.
        onDataSize(CommonUtils.sizeOf(patients), getPageSize());

        // When more is true the batch is appended; when it is false the batch replaces every row.
        if (more) {
            mAdapter.addItems(patients);

        } else {
            mAdapter.setItems2(patients);
        }
    }

    public void addPatient(IPatientModel model) {
        // Appends a patient straight to the adapter without reloading; this does not change
        // selectedPatient.
        super.mAdapter.addItem(model);
    }

    public IPatientModel getSelectedPatient() {
        // Returns the last selected patient, or null if nothing has been selected yet.
        return this.selectedPatient;
    }
}
