/*
 * Comment screen for one video: a pull-to-refresh list whose first row is the video itself,
 * followed by its comments, with header buttons for collecting, liking and sharing. The presenter
 * gets this activity through setValue and drives it through the CommentView callbacks: refresh
 * calls loadComments(false), load-more calls loadComments(true), and showComments either rebuilds
 * the list behind the video row or appends to it. Result callbacks update the video model's
 * counters and the header row directly, and collect changes are also posted on the EventBus.
 * Launching goes through start, which puts the video into the intent that the subclass reads back
 * before setupViews runs.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.adapter.paging.PagingHelper;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.event.VideoStatusChangeEvent;
import com.lanbelor.bm.presentation.adapter.processor.VideoCommentAdapter;
import com.lanbelor.bm.presentation.adapter.processor.VideoCommentHeaderAdapter;
import com.lanbelor.bm.presentation.chain.PropertyChain;
import com.lanbelor.bm.presentation.model.live.IVideoCommentModel;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.presenter.video.CommentListPresenter;
import com.lanbelor.bm.presentation.view.components.ShareDialogController;
import com.lanbelor.bm.presentation.view.live.CommentView;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.share.ShareImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 *
 * 评论列表
 */
@EActivity(R.layout.activity_comment)
public class CommentActivity extends BaseActivity implements CommentView {

    private static final String TAG = "CommentActivity";
    private static final String EXTRA_DATA = "_data";

    /**
     * A null video only logs an error and starts nothing; otherwise the video goes into the intent
     * under EXTRA_DATA, the key the started subclass reads back into videoModel.
     */
    public static void start(Context context,IVideoModel video){
        if(video==null){
            Debugger.printLog(TAG,"视频模型不能为空！", Log.ERROR);
        }else{
            Intent intent = new Intent(context, CommentActivity_.class);
            intent.putExtra(EXTRA_DATA,video);
            context.startActivity(intent);
        }

    }

    @ViewById
    protected RecyclerView recyclerView;

    @ViewById
    protected SwipeRefreshLayout refreshLayout;

    @Bean
    protected UserManager videoService;

    @Bean
    protected ShareDialogController shareHelper;

    @Extra(EXTRA_DATA)
    protected IVideoModel videoModel;

    @Bean
    protected CommentListPresenter presenter;

    /**
     * Obtained in setupViews; stays null if the views were never set up, which finish checks.
     */
    private PropertyChain<IVideoModel> videoCache;

    private DelegatingAdapter adapter;
    private PagingHelper pagingAdapter;
    private VideoCommentHeaderAdapter itemProcessor;

    /**
     * Shared by the progress and processing dialogs, so it holds only the one shown last.
     */
    private ProgressDialog progressDialog;

    @AfterViews
    protected void setupViews(){
        header.setHeaderTitle(R.string.title_comment_publish);
        header.setRightButtonText(R.string.publish);
        videoCache = PropertyChain.get(IVideoModel.class);

        setupList();

        // Done after setupList so the adapter and header row are in place before the presenter has
        // this view.
        presenter.setValue(this);

    }

    /** ************************************控件事件*********************************** **/
    @Click({com.lanbelor.im.R.id.baseheader_back,com.lanbelor.im.R.id.baseheader_func})
    protected void onClick(View view){
        switch (view.getId()){
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
            // The header's right button, labelled publish in setupViews, asks the presenter to
            // publish the comment.
            case com.lanbelor.im.R.id.baseheader_func:
                presenter.publishComment();
                break;
        }
    }

    /**
     * 分享视频
     *
     */
    public void share(){
        CoordinatorLayout layout = (CoordinatorLayout) getWindow().getDecorView().findViewById(com.lanbelor.im.R.id.coordinatorLayout);
        // The link is VIDEO_SHARE_URL followed by the video id; the share count request is made
        // when the dialog shows, and hiding the dialog shows the failure message.
        shareHelper.attachTo(layout)
                .setShareContent(AspectDefaults.VIDEO_SHARE_URL + videoModel.getVideoId(),
                        getResources().getString(R.string.share_text),
                        videoModel.getTitleProperty().get(),
                        new ShareImage(videoModel.getCoverProperty().get()))
                        .setOnShowListener(() -> {
                    presenter.addShareNum();
                }).setOnHideListener(() -> {
                    showMsg("分享失败");
                }).setShareTypes(new int[]{4, 8, 16, 32})
                .show();
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.title_comment_publish);
    }


    @Override
    public void finish() {
        // videoCache is null when setupViews never ran; otherwise videoModel, with any counts
        // changed on this screen, is pushed to it and popped again before the share dialog is
        // released.
        if(videoCache != null){
            videoCache.push(videoModel);
            videoCache.pop();
        }
        shareHelper.release();
        super.finish();
    }

    /** 设置列表 **/
    private void setupList(){
        refreshLayout.setColorSchemeResources(com.lanbelor.im.R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this::refreshData);
        // Adds a 10 dp top offset, limited by the filter to the value 1; setItems puts the video
        // row at position 0 and the first comment at 1.
        recyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(this, 10)).setFilter(i->i==1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No item animator, so replacing or appending items does not animate the rows.
        recyclerView.setItemAnimator(null);
        pagingAdapter =PagingHelper.with(recyclerView).setOnLoadMoreListener(this::loadMore);
        // Load-more is switched off here, so loadMore is not reached from scrolling until it is
        // enabled again.
        pagingAdapter.setLoadMoreEnabled(false);

        itemProcessor = VideoCommentHeaderAdapter.create(1);
        itemProcessor.setHeaderCollectListener((view,data)->{
            // The icon's selected state picks the action: selected cancels the collection,
            // otherwise it is added.
            if(view.isSelected()){
                presenter.cancelCollection();
            }
            else{
                presenter.addCollection();
            }
        });
        itemProcessor.setHeaderLikeListener((view,data)->{
            presenter.videoLike();
        });
        itemProcessor.setHeaderShareListener((view,data)->{
            share();
        });
        adapter = new DelegatingAdapter(this);
        adapter.setDelegate(new CompositeDelegate().add(itemProcessor).add(VideoCommentAdapter.create(2)));
        recyclerView.setAdapter(adapter);
        // The list starts with only the video row, so the header shows before any comment loads.
        adapter.setItems(Arrays.<Object>asList(videoModel));
        // setRefreshing does not call the refresh listener, so this only shows the spinner until
        // stopLoading clears it.
        refreshLayout.setRefreshing(true);
    }

    /** 加载 点评列表 **/
    private void loadMore(){
        presenter.loadComments(true);
    }
    /** 刷新点评列表 **/
    public void refreshData(){
        // Called by pull-to-refresh and by reloadComments; loadMore passes true instead.
        presenter.loadComments(false);
    }

    /** 重新加载 **/
    @Override
    public void reloadComments(){
        refreshData();
        presenter.loadUserState();
    }

    @Override
    public String getVideoId() {
        return videoModel.getVideoId();
    }


    @Override
    public String getUid() {
        return videoService.getUid();
    }

    @Override
    public int getCommentCount() {
        // Reads the adapter, whose items begin with the video row: after a refresh with 10
        // comments it holds 11 items.
        return adapter.getCount();
    }

    @Override
    public void showComments(List<IVideoCommentModel> comments,boolean append) {
        List<Object> data = new ArrayList<>();
        // Appending adds only the new comments; replacing rebuilds the list as the video row plus
        // the comments, so the header never drops out.
        if(append){
            data.addAll(comments);
            adapter.addItems(data);
        }else{
            data.add(videoModel);
            data.addAll(comments);
            adapter.setItems(data);
        }

    }

    @Override
    public void stopLoading() {
        refreshLayout.setRefreshing(false);
        // Clears both the pull-to-refresh spinner and the load-more state, whichever one started
        // the request.
        pagingAdapter.finishLoading();

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void showProgressDialog() {
        progressDialog = AppUtils.showProgressDialog(this, "正在请求数据,请稍后...");
        // Not cancelable, so it stays until dismissProgressDialog or dismissProcessingDialog
        // closes it.
        progressDialog.setCancelable(false);
    }

    @Override
    public void dismissProgressDialog() {
        // Guards against no dialog having been shown and against one already closed.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * 设置是否点赞
     */
    @Override
    public void setLiked(boolean flag) {
        // Updates only the header row; the video model's like count is changed in onLiked.
        itemProcessor.setLiked(flag);
    }

    /**
     * 设置是否收藏
     */
    @Override
    public void setCollected(boolean flag) {
        itemProcessor.setCollected(flag);
    }

    /**
     * 获取评论
     */
    @Override
    public String getCommentText() {
        return itemProcessor.getCommentText();
    }

    @Override
    public void showProcessingDialog() {
        progressDialog = AppUtils.showProgressDialog(this, "正在处理,请稍后...");
        progressDialog.setCancelable(false);
    }

    @Override
    public void dismissProcessingDialog() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCommentPublished() {
        showMsg("留言发表成功，请耐心等待审核！");
        // Clears the text box in the header row after a successful publish.
        itemProcessor.clearComment();
    }

    @Override
    public void onCollected() {
        showMsg("收藏成功");
        // Adjusts the count from its current value, e.g. 5 becomes 6, sets status 1 and marks the
        // header collected; onUncollected does the reverse with status 0.
        videoModel.setCollectionCount(videoModel.getCollectionCountProperty().get()+1);
        videoModel.setStatus(1);
        itemProcessor.setCollected(true);
        // Posted on the default EventBus so other subscribers to VideoStatusChangeEvent learn of
        // the change.
        EventBus.getDefault().post(new VideoStatusChangeEvent());
    }

    @Override
    public void onUncollected() {
        showMsg("取消收藏成功");
        videoModel.setCollectionCount(videoModel.getCollectionCountProperty().get()-1);
        videoModel.setStatus(0);
        itemProcessor.setCollected(false);
        EventBus.getDefault().post(new VideoStatusChangeEvent());
    }

    @Override
    public void onShared() {
        showMsg("分享成功");
        // Only the share count property changes; the header row is not touched.
        videoModel.getShareNumProperty().set(videoModel.getShareNumProperty().get()+1);
    }

    @Override
    public void onLiked() {
        showMsg("点赞成功");
        // Raises the like count by one, e.g. 12 to 13, then marks the header liked.
        videoModel.setLikeCount(videoModel.getLikeCountProperty().get()+1);
        itemProcessor.setLiked(true);
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }
}
