/*
 * Shows the live home list, a two-column staggered grid that mixes broadcasts, section headers,
 * replays and recommended videos, loaded in pages of 10 through LiveBroadcastMainPresenter. A
 * CompositeDelegate holds four delegates for these item kinds. Their click listeners open
 * LiveActivity, VideoPlaybackActivity or one of the two list activities, or ask the presenter to
 * reserve a broadcast. The presenter gets this view in initialize and returns pages through
 * showPage, and reservation progress and results through the other callbacks. Instances come from
 * LiveBroadcastFragmentBinder, which injects the beans and calls initialize once the views exist.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.app.ProgressDialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.LiveBroadcastProcessor;
import com.lanbelor.bm.presentation.adapter.processor.LiveDataHeaderProcessor;
import com.lanbelor.bm.presentation.adapter.processor.LiveReplayAdapter;
import com.lanbelor.bm.presentation.adapter.processor.VideoRecommendAdapter;
import com.lanbelor.bm.presentation.model.live.ILiveBroadcastModel;
import com.lanbelor.bm.presentation.model.live.ILiveStatus;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.presenter.video.LiveBroadcastMainPresenter;
import com.lanbelor.bm.presentation.view.live.PagedListView;
import com.lanbelor.bm.session.UserManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class LiveBroadcastFragment extends BaseRxRecyclerFragment<Object> implements PagedListView {
    @Bean protected LiveBroadcastMainPresenter presenter;
    @Bean protected UserManager userManager;

    private ProgressDialog progressDialog;

    public static LiveBroadcastFragment newInstance() {
        // Returns the LiveBroadcastFragmentBinder subclass, which injects presenter and
        // userManager and runs initialize after the view is created.
        return LiveBroadcastFragmentBinder.openLiveBroadcastList().create();
    }

    @AfterViews
    protected void initialize() {
        header.setHeaderTitle(getString(R.string.title_live));
        header.hideBackButton();
        header.hideRightButton();

        firstLoading();

        // Two columns: delegates given applyFullSpan stretch their items over both, while replay
        // items keep one column each.
        mRecyclerView.setLayoutManager(
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The 10dp top offset applies only to broadcast-status items and never to the first row.
        mRecyclerView.addItemDecoration(
                new TopOffsetDecoration(
                        AppUtils.dpToPx(getContext(), 10))
                        .setFilter(position -> {
                            Object o = mAdapter.getItem(position);
                            return o instanceof ILiveStatus && position != 0;
                        }));

        // Attached last, after the layout manager and decoration are in place.
        presenter.setValue(this);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // Passes false for a pull refresh and true for every other mode.
        presenter.loadContent(Refreshable.RefreshMode.PULL != mode);
    }

    @Override
    protected RxRecyclerAdapter<Object> initRxAdapter() {
        LiveBroadcastProcessor liveBroadcastProcessor = LiveBroadcastProcessor.create(1)
                .setViewCreatedCallback(this::applyFullSpan)
                .setItemClickListener((view, item) -> {
                    openLive(item);
                })
                .setItemStatusClickListener((view, status, item) -> {
                    // A reserving status asks the presenter to reserve and a playing status opens
                    // the broadcast; other statuses do nothing.
                    if (LiveBroadcastProcessor.LiveStatus.APPOINTING == status) {
                        presenter.appointLive(item);
                    } else if (LiveBroadcastProcessor.LiveStatus.PLAYING == status) {
                        openLive(item);
                    }
                });
        LiveDataHeaderProcessor dataHeaderProcessor = LiveDataHeaderProcessor.create(2)
                .setViewCreatedCallback(this::applyFullSpan)
                .setItemClickListener((view, info) -> {
                    // Status 1 opens LiveBroadcastListActivity and status 2 opens
                    // LiveVideoListActivity; any other value is ignored.
                    if (1 == info.getStatus()) {
                        openLiveBroadcastListDetail();
                    }
                    if (2 == info.getStatus()) {
                        openLiveBroadcastList();
                    }
                });
        // No span callback is set, so replays stay half-width and sit two per row.
        LiveReplayAdapter liveReplayAdapter = LiveReplayAdapter.create(3)
                .setClickListener((view, video) -> {
                    openVideo(video);
                });
        VideoRecommendAdapter videoRecommendAdapter = VideoRecommendAdapter.create(4)
                .setViewCreatedCallback(this::applyFullSpan)
                .setClickListener((view, video) -> {
                    openVideo(video);
                });
        CompositeDelegate typeDelegate = new CompositeDelegate()
                .addDelegate(liveBroadcastProcessor)
                .addDelegate(dataHeaderProcessor)
                .addDelegate(liveReplayAdapter)
                .addDelegate(videoRecommendAdapter);

        return new DelegatingAdapter(getContext()).setTypeDelegate(typeDelegate);
    }

    private void openLive(ILiveBroadcastModel item) {
        LiveActivity.start(getContext(), item);
    }

    private void openVideo(IVideoModel video) {
        VideoPlaybackActivity.start(getContext(), video);
    }

    private void openLiveBroadcastList() {
        LiveVideoListActivity.launch(getContext());
    }

    private void openLiveBroadcastListDetail() {
        LiveBroadcastListActivity.start(getContext());
    }

    private void applyFullSpan(View view) {
        setFullSpan(view, true);
    }

    private void applyHalfSpan(View view) {
        setFullSpan(view, false);
    }

    private void setFullSpan(View view, boolean fullSpan) {
        // The cast holds only for item views laid out by the StaggeredGridLayoutManager set in
        // initialize; setLayoutParams reapplies the changed span.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        params.setFullSpan(fullSpan);
        view.setLayoutParams(params);
    }

    @Override
    public void refresh() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public void showPage(List<Object> pageItems, boolean isReload, int defCount) {
        // On a reload the whole list counts. Otherwise defCount is subtracted first, so 12 items
        // with a defCount of 2 report 10, matching the page limit.
        int itemCount = CommonUtils.sizeOf(pageItems);
        if (!isReload) {
            itemCount -= defCount;
        }
        onDataSize(itemCount, getPageLimit());
        // A reload replaces the adapter contents, and any later page is appended.
        if (isReload) {
            mAdapter.setItems2(pageItems);
        } else {
            mAdapter.addItems(pageItems);
        }
    }

    @Override
    public String getUid() {
        return userManager.getUid();
    }

    @Override
    public void showMessage(String message) {
        showMsg(message);
    }

    @Override
    public void showProgress() {
        progressDialog = AppUtils.showProgressDialog(getContext(), "正在预约直播, 请稍候..", new int[0]);
    }

    @Override
    public void hideProgress() {
        // Leaves the reference in place, and a later showProgress overwrites it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAppointmentSuccess() {
        showMessage("预约成功");
    }

    @Override
    public int getLoadedCount() {
        // Counts every adapter item, headers and recommendations included.
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        // Page size that showPage reports along with the received item count.
        return 10;
    }

    @Override
    public String onPageTitle() {
        return "直播";
    }
}
