/*
 * Shows recommended treat centers in a paged recycler list driven by TreatCenterListPresenter. The
 * tab container calls setters that store query, category, subordination type and keyword before
 * views exist. setupViews fills in a missing query, starts the first load and attaches the
 * presenter. The presenter reads those values back through the RecommendPageView getters and feeds
 * pages to showItems. After a new search, reload returns to the first-load state and pulls again.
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
import com.lanbelor.bm.presentation.adapter.processor.RecommendTreatCenterAdapter;
import com.lanbelor.bm.presentation.presenter.recommend.TreatCenterListPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.recommend.RecommendPageView;
import com.lanbelor.bm.presentation.view.treatcenter.impl.TreatCenterDetailBaseActivity;

import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

/**
 * 推荐专科机构列表
 */
@EFragment
public class TreatCenterRecommendFragment extends BaseRxRecyclerFragment<Object>
        implements RecommendPageView {
    @Bean
    protected TreatCenterListPresenter presenter;
    private RecommendQueryParams queryParams;
    private ServiceCategory serviceCategory;
    private String keyword;
    private SubordinationType subordinationType;
    {
        // Defaults to NONE until the container passes its own type.
        subordinationType = SubordinationType.NONE;
    }

    public static TreatCenterRecommendFragment newInstance() {
        return TreatCenterRecommendListFragment_.builder().build();
    }

    /**
     * Keeps the reference, so later changes the container makes to the shared query object are
     * seen through getQueryParams.
     */
    public TreatCenterRecommendFragment setQueryParams(RecommendQueryParams params) {
        queryParams = params;
        return this;
    }

    public TreatCenterRecommendFragment setServiceCategory(ServiceCategory category) {
        serviceCategory = category;
        return this;
    }

    public TreatCenterRecommendFragment setSubordinationType(SubordinationType subordinationType) {
        this.subordinationType = subordinationType;
        return this;
    }

    public TreatCenterRecommendFragment setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @AfterViews
    protected void setupViews() {
        header.setVisibility(View.GONE);
        setTipsViewDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.default_data2x, null));
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>", null, new TextSizeTagHandler()));
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(getContext(), 1)));

        // A new query is made only when none was supplied, so getQueryParams is non-null once the
        // presenter is attached.
        if (queryParams == null) {
            queryParams = new RecommendQueryParams();
        }
        firstLoading();
        presenter.setValue(this);
    }

    @Override
    protected RxRecyclerAdapter<Object> initRxAdapter() {
        // A tap on an item opens the treat center detail screen for that model.
        return new DelegatingAdapter(getContext()).setTypeDelegate(new RecommendTreatCenterAdapter(1)
                .setClickListener((view, model) -> TreatCenterDetailBaseActivity.start(getContext(), model)));
    }

    @Override
    public void refresh() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public int getStatus() {
        return 2;
    }

    @Override
    public int getLoadedCount() {
        // Counts every row the adapter holds, across all pages added so far.
        return mAdapter.getCount();
    }

    @Override
    public void showItems(List<Object> models, boolean add) {
        // Reports the batch size against the fixed page size of 10; then add chooses addItems for
        // a further page, or setItems2 for a new result set.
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
        // A PULL mode sends false and any other mode sends true; refresh() starts a PULL, so when
        // the base class calls back from it the presenter gets false.
        presenter.refresh(Refreshable.RefreshMode.PULL != refreshMode);
    }

    @Override
    public String onPageTitle() {
        return "推荐专家诊疗中心";
    }

    /**
     * Called by the tab container's search: it re-enters the first-load state, then starts a pull
     * refresh with the current query.
     */
    public void reload() {
        firstLoading();
        refresh();
    }
}
