/*
 * Shows a paged list of replay videos in which clicking an item opens VideoPlaybackActivity.
 * afterViews sets the header, starts the first load and hands this view to the presenter.
 * Refreshes then call loadVideoReplays, and each page comes back through showList, which either
 * appends to the adapter or replaces its items. getLoadedCount and getPageLimit give the presenter
 * the paging position and page size.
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
import com.lanbelor.bm.presentation.adapter.processor.VideoRecommendAdapter;
import com.lanbelor.bm.presentation.presenter.video.VideoReplayListPresenter;
import com.lanbelor.bm.presentation.view.live.ShareListView;
import com.lanbelor.bm.session.UserManager;

import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * Replay video list screen. The presenter delivers pages to showList and reads the user id through
 * getUid.
 */
@EActivity
public class LiveVideoListActivity extends BaseRxRecyclerActivity<Object> implements ShareListView {
    @Bean
    protected VideoReplayListPresenter presenter;

    @Bean
    protected UserManager titleProvider;

    /**
     * Starts the LiveVideoListActivity_ subclass rather than this class itself.
     */
    public static void launch(Context context) {
        context.startActivity(intent(context, LiveVideoListActivity_.class));
    }

    @AfterViews
    protected void afterViews() {
        header.setHeaderTitle(R.string.title_livevideo_list);
        header.hideRightButton();
        firstLoading();
        // The presenter gets this view after the first loading has been started.
        presenter.setValue(this);
    }

    @Override
    protected RxRecyclerAdapter<Object> createAdapter() {
        // A single type delegate, created with 1, renders every item; a click passes the clicked
        // model to VideoPlaybackActivity.start.
        return new DelegatingAdapter(this)
                .setTypeDelegate(VideoRecommendAdapter.create(1).setPaddingEnabled(true)
                        .setClickListener((context, model) ->
                                VideoPlaybackActivity.start(this, model))
                );
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode refreshMode) {
        // Only PULL passes false; every other refresh mode passes true, so a PULL refresh reaches
        // the presenter as false.
        presenter.loadVideoReplays(Refreshable.RefreshMode.PULL != refreshMode);
    }

    @Click(R.id.baseheader_back)
    protected void onBackClicked(View view) {
        // The switch only handles the back id, which is the one id bound by @Click.
        switch (view.getId()) {
            case R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return getResources().getString(R.string.title_livevideo_list);
    }

    @Override
    public int getLoadedCount() {
        // The number of items currently in the adapter, which grows as pages are appended.
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        // The fixed page size, also passed to onDataSize in showList.
        return 10;
    }

    @Override
    public void refresh() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public void showList(List<Object> shareBeans, boolean canRefresh) {
        // The list is passed to sizeOf as a raw Collection together with the value from
        // getPageLimit.
        onDataSize(CommonUtils.sizeOf((Collection) shareBeans), getPageLimit());
        // canRefresh true appends the page after the existing items; false replaces the whole
        // list, as on a fresh load.
        if (canRefresh) {
            mAdapter.addItems(shareBeans);
        } else {
            mAdapter.setItems2(shareBeans);
        }
    }

    @Override
    public String getUid() {
        return titleProvider.getUid();
    }
}
