/*
 * Shows one tab of videos for a given VideoCollectStatus in a refreshable recycler, loading pages
 * of 10 through VideoCollectListPresenter. The fragment acts as the presenter's VideoCollectView:
 * the presenter reads uid, status and search params from it, and results come back through
 * showVideos, showMessage and the progress methods. onSearch, a VideoStatusChangeEvent and refresh
 * all restart from a pull, while a push asks for the next page. Row buttons open playback, forward
 * comment clicks to the host activity, or open the share dialog. The presenter, user manager and
 * share controller are set by the VideoCollectListFragment subclass that newInstance returns.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.app.ProgressDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.VideoCollectStatus;
import com.lanbelor.bm.data.entity.event.VideoStatusChangeEvent;
import com.lanbelor.bm.data.entity.query.VideoCollectSearchParams;
import com.lanbelor.bm.presentation.adapter.processor.VideoCollectAdapter;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.presenter.video.VideoCollectListPresenter;
import com.lanbelor.bm.presentation.view.components.ShareDialogController;
import com.lanbelor.bm.presentation.view.live.VideoCollectView;
import com.lanbelor.bm.presentation.view.live.collect.CollectSearchListener;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.share.ShareImage;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment
@SuppressWarnings("unchecked")
public class VideoCollectFragment extends BaseRxRecyclerFragment<Object> implements CollectSearchListener, VideoCollectView {

    /**
     * Set by the subclass before super.onCreate; initViews later attaches this fragment to it as
     * the view.
     */
    @Bean
    protected VideoCollectListPresenter presenter;
    @Bean
    protected UserManager liveProvider;
    @Bean
    protected ShareDialogController shareHelper;
    private ProgressDialog progressDialog;

    /**
     * Null unless setStatus is called; the presenter reads it through getCollectStatus.
     */
    private VideoCollectStatus status;
    /**
     * Null until the first onSearch; after that it is the host's shared params object, not a copy.
     */
    private VideoCollectSearchParams searchParams;

    public static VideoCollectFragment newInstance() {
        // Returns the subclass so the injected fields and initViews get wired; callers still see
        // the type VideoCollectFragment.
        return VideoCollectListFragment
                .builder()
                .create();
    }

    public VideoCollectFragment setStatus(VideoCollectStatus status) {
        this.status = status;
        return this;
    }

    @Override
    public void onSearch(VideoCollectSearchParams searchParams) { // 监听查询
        this.searchParams = searchParams;
        // refresh resets the list and starts a pull refresh, so each search reloads from the
        // beginning.
        refresh();
    }

    @AfterViews
    protected void initViews() {
        header.setVisibility(View.GONE);
        setTipsViewDrawable(R.mipmap.default_search);
        setTipsViewText("没有找到视频");
        // Every item except the first gets a 10 dp top gap, because the filter rejects position 0.
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(getContext(), 10))
                .setFilter(position -> position > 0));
        // Paired with unregisterEvents in onDestroy, which bounds the period in which
        // onVideoStatusChanged can be called.
        com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
        // Done last, after the header, tips and recycler decoration are set up.
        presenter.setValue(this);
    }

    @Override
    protected RxRecyclerAdapter<Object> initRxAdapter() {

        // The composite holds a single delegate, VideoCollectAdapter created with 1, which
        // supplies the collect and video click callbacks below.
        return new DelegatingAdapter(getContext())
                .setTypeDelegate(new CompositeDelegate()
                .addDelegate(VideoCollectAdapter
                        .create(1)
                        .setCollectClickListener(((v, m) -> {
                            // The collect button opens playback for that row's model.
                            VideoPlaybackActivity.start(getContext(), m);
                        }))
                        .setVideoClickListener(new VideoCollectAdapter.OnVideoCollectClickListener() {
                            @Override
                            public void onCommentClick(View v, IVideoModel m) {
                                // Forwarded only when the host implements ItemClickListener, as
                                // VideoCollectActivity does; otherwise the click is dropped.
                                if (getActivity() instanceof ItemClickListener) {
                                    ((ItemClickListener) getActivity()).onItemClick(v, m);
                                }
                            }

                            @Override
                            public void onZanClick(View v, IVideoModel m) {
                            }

                            @Override
                            public void onShareClick(View v, IVideoModel m) {
                                // 分享
                                CoordinatorLayout coordinator = (CoordinatorLayout) getActivity().getWindow().getDecorView().findViewById(R.id.coordinatorLayout);
                                // The link is SHARE_BASE_URL followed by the video id. Showing the
                                // dialog asks the presenter to count a share for that id, and
                                // hiding it shows a message.
                                shareHelper
                                        .attachTo(coordinator)
                                        .setShareContent(AspectDefaults.SHARE_BASE_URL + m.getVideoId(), getResources().getString(R.string.share_text), m.getTitleProperty().get(), new ShareImage(m.getCoverProperty().get()))
                                        .setOnShowListener(() -> presenter.addShareNum(m.getVideoId()))
                                        .setOnHideListener(() -> showMsg("分享失败"))
                                        .setShareTypes(new int[]{4, 8, 16, 32})
                                        .show();
                            }
                        })
                ));

    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // A pull passes false to loadVideoList and a push passes true; any other mode is ignored.
        switch (mode) {
            case PULL: { // 刷新
                presenter.loadVideoList(false);
                break;
            }
            case PUSH: { // 加载更多
                presenter.loadVideoList(true);
                break;
            }
        }
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.title_collect);
    }
    // implements VideoCollectView
    @Override
    public void showLoading() {
        firstLoading();
    }

    @Override
    public void refresh() {
        // Shows the first-load state, then starts a pull, which onRefresh turns into
        // loadVideoList(false).
        firstLoading();
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public int getLoadedCount() {
        // The adapter's item count, e.g. 20 after two full pages of 10.
        return mAdapter.getCount();
    }

    @Override
    public int getPageSize() {
        // Also passed to onDataSize in showVideos along with the size of each batch.
        return 10;
    }

    @Override
    public void showVideos(List<IVideoModel> videos, boolean clear) {
        // The base class gets the batch size (0 per sizeOf's result for an empty batch) and the
        // page size before the items reach the adapter.
        onDataSize(com.bm.lib.common.android.utils.CommonUtils.sizeOf(videos), getPageSize());
        if (!clear) {
            mAdapter.setItems((List<Object>) CommonUtils.cast(videos));
        } else {
            mAdapter.addItems((List<Object>) CommonUtils.cast(videos));
        }
    }

    @Override
    public void showMessage(String message) {
        showMsg(message);
    }

    @Override
    public String getUid() {
        // The current user's uid from liveProvider.
        return liveProvider.getUid();
    }


    @Override
    public VideoCollectStatus getCollectStatus() {
        return status;
    }

    @Override
    public VideoCollectSearchParams getSearchParams() {
        return searchParams;
    }

    @Override
    public void onLiked() {
        showMsg("点赞成功");
    }

    @Override
    public void onShared() {
    }

    @Override
    public void showProgress() {
        // Non-cancelable, so it stays until hideProgress dismisses it.
        progressDialog = AppUtils.showProgressDialog(getActivity(), "正在提交,请稍后...", new int[0]);
        progressDialog.setCancelable(false);
    }

    @Override
    public void hideProgress() {
        // Null before any showProgress, and only dismissed while it is still showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread because refresh updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoStatusChanged(VideoStatusChangeEvent event) {
        // Every fragment registered in initViews receives the event, so each live tab reloads from
        // the start.
        refresh(); // 重新加载数据
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share controller and stops event delivery after the base teardown.
        shareHelper.release();
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
    }

    /**
     * Implemented by VideoCollectActivity to receive the comment clicks forwarded by
     * onCommentClick.
     */
    public interface ItemClickListener {
        void onItemClick(View v, IVideoModel m);
    }
}
