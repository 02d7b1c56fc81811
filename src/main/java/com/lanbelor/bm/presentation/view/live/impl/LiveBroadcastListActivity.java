/*
 * Shows a paged list of live broadcasts, ten per page, each of which opens LiveActivity when
 * tapped. initialize sets the header, starts the first load and attaches BroadcastListPresenter.
 * onRefresh asks the presenter for data, and the presenter returns each page through showList,
 * which replaces the list on refresh and appends otherwise.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.content.Context;
import android.view.View;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.LiveBroadcastProcessor;
import com.lanbelor.bm.presentation.presenter.video.BroadcastListPresenter;
import com.lanbelor.bm.presentation.view.live.ReplyListView;
import com.lanbelor.bm.session.UserManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity
public class LiveBroadcastListActivity extends BaseRxRecyclerActivity<Object> implements ReplyListView {
    @Bean protected BroadcastListPresenter presenter;
    @Bean protected UserManager userManager;

    public static void start(Context context) {
        context.startActivity(intent(context, LiveBroadcastListActivity_.class));
    }

    @AfterViews
    protected void initialize() {
        header.setHeaderTitle(R.string.title_livebroadcast_list);
        header.hideRightButton();
        firstLoading();

        presenter.setValue(this);
    }

    @Override
    public String onPageTitle() {
        return getResources().getString(R.string.title_livebroadcast_list);
    }

    @Override
    protected RxRecyclerAdapter<Object> createAdapter() {
        // Only one delegate: every item is a broadcast shown with top padding, and status taps are
        // not handled here.
        LiveBroadcastProcessor broadcastProcessor = LiveBroadcastProcessor.create(1)
                .setTopPaddingEnabled(true)
                .setItemClickListener((view, item) -> {
                    LiveActivity.start(LiveBroadcastListActivity.this, item);
                });
        return new DelegatingAdapter(this).setTypeDelegate(broadcastProcessor);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // Passes false for a pull refresh and true for any other mode, as LiveBroadcastFragment
        // does.
        presenter.loadBroadcasts(Refreshable.RefreshMode.PULL != mode);
    }

    @Click({R.id.baseheader_back})
    protected void onBackClick(View view) {
        switch(view.getId()) {
            case R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public int getLoadedCount() {
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        return 10;
    }

    @Override
    public void refresh() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public void showList(List<Object> items, boolean isRefresh) {
        // Unlike LiveBroadcastFragment, this reports the raw item count with nothing subtracted.
        onDataSize(CommonUtils.sizeOf(items), getPageLimit());
        if (isRefresh) {
            mAdapter.setItems2(items);
        } else {
            mAdapter.addItems(items);
        }
    }

    @Override
    public String getUid() {
        return userManager.getUid();
    }
}
