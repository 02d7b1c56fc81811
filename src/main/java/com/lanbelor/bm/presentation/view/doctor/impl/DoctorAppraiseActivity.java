/*
 * Shows a paged list of a doctor's appraisals, with DoctorListPresenter2 doing the loading through
 * the DoctorListView callbacks. start refuses a null doctor. initPage sets up the header, the
 * empty-state tips and the row spacing, then starts the first load and hands this view to the
 * presenter. onRefresh maps the refresh mode to a reload or a next-page load. showItems either
 * replaces or appends rows and reports the page size so the list can decide whether to offer more.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.patient.AppraiseAdapter;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.presenter.doctor2.DoctorListPresenter2;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.doctor.DoctorListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 医生评价页
 */
@EActivity
public class DoctorAppraiseActivity extends BaseRxRecyclerActivity<Object> implements DoctorListView {
    /**
     * Log tag used when start is given a null doctor.
     */
    private static final String TAG = "DoctorAppraiseActivity";

    // Extra参数相关
    private static final String FLAG_DOCTOR_KEY = "flag_doctor";

    /**
     * Injected presenter; it reads getDoctorId, getLoadedCount and getPageLimit from this view and
     * calls back into showItems.
     */
    @Bean protected DoctorListPresenter2 presenter;

    @Extra(FLAG_DOCTOR_KEY)
    protected IDoctorModel doctorModel;

    /**
     * 跳转至该页
     */
    public static void start(Context context, IDoctorModel model) {
        // A null model is logged as an error and nothing is launched, so getDoctorId can assume
        // doctorModel is set.
        if (model == null) {
            Debugger.printLog(TAG, "医生模型不可为空", Log.ERROR);
            return;
        }
        Intent intent = intent(context, DoctorAppraiseActivity_.class);
        intent.putExtra(FLAG_DOCTOR_KEY, model);
        context.startActivity(intent);
    }

    @AfterViews
    protected void initPage() {
        header.setHeaderTitle(R.string.title_doctor_appraise);
        header.showBackButton();

        // 设置tips
        setTipsViewDrawable(R.mipmap.default_data2x);
        // The empty-state text uses a custom textSize tag that only TextSizeTagHandler
        // understands; Html.fromHtml alone would drop the size.
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>", null, new TextSizeTagHandler()));

        // Adds a 1dp gap above each row, converted to pixels for the current density.
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(this, 1)));

        firstLoading();
        presenter.setValue(this);
    }

    @Override
    protected RxRecyclerAdapter<Object> createAdapter() {
        // One delegate renders every row.
        return new DelegatingAdapter(this)
                .setTypeDelegate(new AppraiseAdapter(1));
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // A pull refresh passes false and every other mode passes true; for example
        // RefreshMode.PULL gives loadDoctors(false).
        presenter.loadDoctors(Refreshable.RefreshMode.PULL != mode);
    }

    @Click(com.lanbelor.im.R.id.baseheader_back)
    protected void onBackClicked(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back: onBackPressed(); break;
            default:
        }
    }

    @Override
    public String onPageTitle() {
        return getResources().getString(R.string.title_doctor_appraise);
    }

    @Override
    public int getLoadedCount() {
        // The number of rows already in the adapter, which the presenter can use as the offset for
        // the next page.
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        // Page size; showItems compares each returned page against it, so a page of 10 counts as
        // full and a page of 7 as the last.
        return 10;
    }

    // ****************************  B层通信 Start  ************************************

    @Override
    public void refresh() {
        // A presenter-driven refresh runs as a pull, so onRefresh then calls loadDoctors(false).
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public String getDoctorId() {
        return doctorModel.getId();
    }

    @Override
    public void showItems(List<Object> items, boolean fromManual) {
        // a full page lets the list load the next one
        onDataSize(com.bm.lib.common.android.utils.CommonUtils.sizeOf(items), getPageLimit());
        // Manual loads append the page; any other result replaces the whole list.
        if (fromManual) {
            mAdapter.addItems(items);
        } else {
            mAdapter.setItems2(items);
        }
    }

    // ****************************  B层通信 End  ************************************
}
