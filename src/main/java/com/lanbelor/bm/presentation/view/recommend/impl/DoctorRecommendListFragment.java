/*
 * Shows recommended doctors in a paged recycler list driven by DoctorListPresenter. The tab
 * container sets query parameters, category, subordination type and keyword through the chaining
 * setters before views exist. setupViews then fills in a missing query object, starts the first
 * load and attaches the presenter. The presenter reads those values back through the
 * RecommendListView getters and delivers pages to showItems; refresh and reload go through the
 * base class into onRefresh.
 */
package com.lanbelor.bm.presentation.view.recommend.impl;


import com.bm.lib.common.android.utils.CommonUtils;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.enums.SubordinationType;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.presentation.adapter.processor.RecommendDoctorAdapter;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.presenter.recommend.DoctorListPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;
import com.lanbelor.bm.presentation.view.recommend.RecommendListView;

import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

/**
 * 推荐专家列表
 */
@EFragment
public class DoctorRecommendListFragment extends BaseRxRecyclerFragment<Object> implements RecommendListView {

    protected int itemCount;

    @Bean
    protected DoctorListPresenter presenter;

    private RecommendQueryParams queryParams;

    private ServiceCategory serviceCategory;

    private String keyword;

    private SubordinationType subordinationType;

    /**
     * Builds through the binding subclass, which is what injects the presenter and links view
     * creation to setupViews.
     */
    public static DoctorRecommendListFragment newInstance() {
        return DoctorRecommendListFragmentBinding.builder().buildFragment();
    }

    {
        // Defaults to NONE so the getter has a value even when the container never calls the
        // setter.
        subordinationType = SubordinationType.NONE;
    }

    /**
     * Stores the reference rather than a copy, so changes the container makes to that same object
     * are seen through getQueryParams.
     */
    public DoctorRecommendListFragment setQueryParams(RecommendQueryParams params) {
        queryParams = params;
        return this;
    }

    public DoctorRecommendListFragment setServiceCategory(ServiceCategory category) {
        serviceCategory = category;
        return this;
    }

    public DoctorRecommendListFragment setSubordinationType(SubordinationType subordinationType) {
        this.subordinationType = subordinationType;
        return this;
    }

    public DoctorRecommendListFragment setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @AfterViews
    protected void setupViews() {
        header.setVisibility(View.GONE);
        setTipsViewDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.default_data2x, null));
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>", null, new TextSizeTagHandler()));
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(getContext(), 1)));

        // A fresh query object is created only when none was set, so getQueryParams is non-null by
        // the time the presenter is attached below.
        if (queryParams == null) {
            queryParams = new RecommendQueryParams();
        }

        firstLoading();
        presenter.setValue(this);
    }

    @Override
    protected RxRecyclerAdapter<Object> initRxAdapter() {
        // A doctor tap opens the doctor detail screen, and a service tap goes to ServiceRouter
        // with the category that the item reports.
        return new DelegatingAdapter(getContext()).setTypeDelegate(new RecommendDoctorAdapter(1)
                .setOnDoctorClickListener((view, model) -> DoctorDetailActivity.start(getContext(), model))
                .setOnServiceClickListener((view, model, serviceCategory1) -> ServiceRouter.route(getContext(), model, serviceCategory1)));
    }

    @Override
    public void refresh() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public int getLoadedCount() {
        // Counts every row the adapter holds, across all pages added so far.
        return mAdapter.getCount();
    }

    @Override
    public int getStatus() {
        return 2;
    }

    @Override
    public void showItems(List<Object> models, boolean add) {
        // The batch size is reported against the fixed page size of 10 before the adapter changes;
        // add picks addItems for a further page and setItems2 for a new result set.
        onDataSize(CommonUtils.sizeOf((Collection) models), getPageSize());
        if (add) {
            mAdapter.addItems(models);
        } else {
            mAdapter.setItems2(models);
        }
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public RecommendQueryParams getQueryParams() {
        return queryParams;
    }

    @Override
    public ServiceCategory getServiceCategory() {
        return serviceCategory;
    }

    @Override
    public SubordinationType getSubordinationType() {
        return subordinationType;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode refreshMode) {
        // A PULL mode passes false and any other mode passes true; refresh() starts a PULL, so
        // when the base class calls back from it the presenter gets false.
        presenter.refresh(Refreshable.RefreshMode.PULL != refreshMode);
    }

    @Override
    public String onPageTitle() {
        return "推荐医生工作室";
    }

    /**
     * Called by the tab container after the shared query changes: it re-enters the first-load
     * state, then starts a pull refresh.
     */
    public void reload() {
        firstLoading();
        refresh();
    }
}
