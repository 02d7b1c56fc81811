/*
 * Lists the current user's patients in a paged recycler view and opens a patient's detail page on
 * tap. setupViews hides the fragment's own header, sets the empty-state tip and hands this view to
 * the presenter. A PULL refresh calls loadPatients(false) and a PUSH calls loadPatients(true).
 * Results come back through showPatients, which replaces the adapter's items when more is false
 * and appends them when it is true.
 */
package com.lanbelor.bm.presentation.view.patient.impl;


import com.bm.lib.common.android.utils.CommonUtils;
import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.PatientAdapter;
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
public class PatientListFragment extends BaseRxRecyclerFragment implements PatientListView {

    /**
     * Source of the uid that getUid returns.
     */
    @Bean
    protected UserManager repository;

    @Bean
    protected PatientListPresenter presenter;

    /**
     * Casts the row's data to IPatientModel, so the adapter may hold only patients.
     */
    @Override
    public void onItemClick(View holder, int position, Object data) {
        // 从这儿进入详情页面, 来显示详细的患者信息
        onPatientClick(holder, position, (IPatientModel) data);
    }

    /**
     * Builds the subclass PatientListFragment_, which injects the beans and calls setupViews once
     * its view exists; create instances only through this method.
     */
    public static PatientListFragment newInstance() {
        return PatientListFragment_.builder().buildFragment();
    }

    /**
     * Runs after the view exists. It is also where the presenter receives this fragment as its
     * PatientListView.
     */
    @AfterViews
    protected void setupViews() {
        header.setVisibility(View.GONE);

        setTipsViewDrawable(R.mipmap.default_data2x);
        // The custom textSize tag is handled by TextSizeTagHandler while the HTML is parsed.
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>", null, new TextSizeTagHandler()));
        presenter.setValue(this);
    }

    @Override
    protected RxRecyclerAdapter<IPatientModel> initRxAdapter() {
        return new PatientAdapter(getContext().getApplicationContext());
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // PULL maps to loadPatients(false) and PUSH to loadPatients(true); any other mode does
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
        // Page size reported through onDataSize together with the size of each batch.
        return 10;
    }

    @Override
    public void refresh() {
        // firstLoading runs before the pull refresh, which then reaches onRefresh with PULL.
        firstLoading();
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public String getUid() {
        return repository.getUid();
    }

    @Override
    public int getLoadedCount() {
        // Number of rows currently in the adapter, including any added through addPatient.
        return mAdapter.getCount();
    }

    @Override
    public void showPatients(List<IPatientModel> patients, boolean more) {
        // Reports this batch's size and the page size of 10 to the base class before the adapter's
        // items change.
        onDataSize(CommonUtils.sizeOf(patients), getPageSize());

        // When more is true the batch is appended; when it is false the batch replaces the whole
        // list.
        if (more) {
            mAdapter.addItems(patients);

        } else {
            mAdapter.setItems2(patients);
        }
    }

    public void addPatient(IPatientModel model) {
        // Appends one patient straight to the adapter, without going through the presenter.
        super.mAdapter.addItem(model);
    }
}
