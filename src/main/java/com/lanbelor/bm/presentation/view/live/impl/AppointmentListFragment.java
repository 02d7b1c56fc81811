/*
 * Shows the appointments of one live session as a paged list with one header row in front. Loads
 * start in onRefresh, which asks the presenter for data, and pages come back through showList.
 * showList either rebuilds the adapter with the header first or appends to it. getLoadedCount and
 * getPageLimit report the paging figures through LiveListView. Both showList and getLoadedCount
 * depend on there being exactly one header ahead of the data.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.lanbelor.bm.presentation.adapter.processor.AppointmentHeaderProcessor;
import com.lanbelor.bm.presentation.adapter.processor.AppointmentProcessor;
import com.lanbelor.bm.presentation.presenter.video.AppointmentListPresenter;
import com.lanbelor.bm.presentation.view.live.LiveListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

/**
 * List fragment whose adapter keeps one header item ahead of the appointments. The target argument
 * (the live id) is returned by getLiveId.
 */
@EFragment
public class AppointmentListFragment extends BaseRxRecyclerFragment<Object> implements LiveListView{

    /**
     * Placeholder item put at adapter position 0 on every non-append load.
     */
    private static final String ITEM_HEADER = "AppointmentHeader";
    @Bean
    protected AppointmentListPresenter presenter;

    @FragmentArg
    protected String target;

    public static AppointmentListFragment newInstance(String liveId) {
        return AppointmentFragment.builder()
                .liveId(liveId).create();
    }

    @AfterViews
    protected void setupViews(){
        header.setVisibility(View.GONE);
        setRefreshMode(0);
        setTipsViewText("暂无人员预约，点我刷新试试");
        // The empty-state tips view doubles as a retry control: a tap runs refresh, which starts a
        // PULL load.
        tipsView.setOnClickListener(v -> refresh());
        presenter.setValue(this);
    }
    /**
     * Example: after a first page of 10 the adapter holds 11 items and this returns 10; after an
     * empty fresh load only the header is left and it returns 0.
     */
    @Override
    public int getLoadedCount() {
        // the adapter holds one header item in front of the data
        return mAdapter.getCount() - 1;
    }

    @Override
    public int getPageLimit() {
        return 10;
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // PULL passes false and any other RefreshMode passes true; refresh always uses PULL.
        presenter.loadAppointments(mode != Refreshable.RefreshMode.PULL);
    }

    @Override
    public String onPageTitle() {
        return "预约列表";
    }

    @Override
    public String getLiveId() {
        return target;
    }

    @Override
    public void refresh() {
        firstLoading();
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public void showList(List<Object> list, boolean isAppend) {
        // The page size, with 0 as callSilentlyOr's fallback, is reported against the limit of 10
        // before the adapter changes.
        onDataSize(CommonUtils.callSilentlyOr(list::size, 0), getPageLimit());
        if (!isAppend) {
            // A fresh load clears everything and re-inserts ITEM_HEADER first. This keeps the
            // single-header offset that getLoadedCount subtracts.
            mAdapter.clearItems();
            mAdapter.addItem(ITEM_HEADER);
            mAdapter.addItems(list);
        } else {
            mAdapter.addItems(list);
        }
    }

    @Override
    protected RxRecyclerAdapter<Object> initRxAdapter() {
        return new DelegatingAdapter(getContext())
                    .setTypeDelegate(new CompositeDelegate().addDelegate(new AppointmentHeaderProcessor(0))
                            .addDelegate(new AppointmentProcessor(1)));
    }
}
