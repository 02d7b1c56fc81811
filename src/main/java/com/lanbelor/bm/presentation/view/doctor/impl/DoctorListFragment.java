/*
 * Shows a paged list of recommended doctors. initViews hides the header, sets the empty-state
 * image and HTML text, and hands this view to the injected presenter. Rows come from a single
 * RecommendDoctorAdapter delegate: a doctor click opens that doctor's detail page, and a service
 * click routes to the service with its category. Pull and push refreshes both call loadDoctorInfo
 * and differ only in the flag they pass. The fragment reports its loaded count and a fixed page
 * size of 10. Instances come from create, which builds the wrapper subclass that supplies the
 * presenter and calls initViews.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.RecommendDoctorAdapter;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.presenter.doctor2.DoctorInfoPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.doctor.PaginatedView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class DoctorListFragment extends BaseRxRecyclerFragment<Object> implements PaginatedView {
    @Bean
    protected DoctorInfoPresenter doctorListPresenter;

    /**
     * Returns a DoctorListFragmentWrapper, which sets doctorListPresenter in onCreate and runs
     * initViews once the view has been created.
     */
    public static DoctorListFragment create() {
        return DoctorListFragmentWrapper.builder().createFragment();
    }

    @AfterViews
    protected void initViews() {
        header.setVisibility(View.GONE);

        setTipsViewDrawable(R.mipmap.default_data2x);
        // Html.fromHtml hands the custom textSize tag, which it does not handle itself, to
        // TextSizeTagHandler, so the size is applied inside the gray font span.
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>", null, new TextSizeTagHandler()));
        doctorListPresenter.setValue(this);
    }

    @Override
    protected RxRecyclerAdapter<Object> initRxAdapter() {
        return new DelegatingAdapter(getContext()).setTypeDelegate(new CompositeDelegate()
                        .addDelegate(new RecommendDoctorAdapter(0).setOnDoctorClickListener((view, model) -> DoctorDetailActivity.start(getContext(), model))
                                        .setOnServiceClickListener((view, model, category) -> ServiceRouter.route(getContext(), model, category))
                        )
        );
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // PULL calls the presenter with false and PUSH with true; any other mode starts no load.
        switch (mode) {
            case PULL:
                doctorListPresenter.loadDoctorInfo(false);
                break;
            case PUSH:
                doctorListPresenter.loadDoctorInfo(true);
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return "医生列表";
    }

    @Override
    public void showLoading() {
        firstLoading();
    }

    @Override
    public void refresh() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public int getLoadedCount() {
        // Counts what the adapter holds at the moment, e.g. 20 after two full pages of 10.
        return mAdapter.getCount();
    }

    @Override
    public int getPageSize() {
        return 10;
    }
}
