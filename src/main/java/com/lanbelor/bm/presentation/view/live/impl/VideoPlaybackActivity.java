/*
 * Plays back a recorded video and shows its details, related videos and actions for liking,
 * sharing and collecting. start passes the video model in the intent. initViews sets up the
 * header, fills four containers with fragments, binds the layout to the orientation and hands this
 * view to the presenter. The presenter reports back through the progress, success and state
 * methods, which update the header's collect button, the info fragment and the video model. A
 * status-change event posted after collecting or uncollecting makes the presenter reload the
 * status. finish releases the bindings, the event registration and the share dialog.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.design.widget.CoordinatorLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.event.VideoStatusChangeEvent;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.presenter.video.VideoActionPresenter;
import com.lanbelor.bm.presentation.view.components.ShareDialogController;
import com.lanbelor.bm.presentation.view.live.VideoPlaybackView;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.share.ShareImage;
import com.ogaclejapan.rx.binding.RxProperty;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_videoplayback)
public class VideoPlaybackActivity extends BaseActivity implements VideoPlaybackView {

    private static final String logTag = "VideoPlaybackActivity";
    private static final String videoExtraKey = "_video";
    /**
     * Used by getUid, which returns its getUid().
     */
    protected @Bean UserManager videoIdProvider;

    @Extra(videoExtraKey)
    protected IVideoModel video;

    /**
     * Kept so that orientation changes and presenter callbacks can reach the player and info
     * fragments.
     */
    private UrlPlayerFragment playerFragment;
    private VideoExtraInfoFragment videoInfoFragment;
    private Subscription subscription;
    /**
     * Starts true, so the first binding pass lays out the screen for portrait.
     */
    private RxProperty<Boolean> portrait = RxProperty.of(true);

    @Bean
    protected VideoActionPresenter presenter;

    @Bean
    protected ShareDialogController shareDialog;

    /**
     * A single field shared by the share, like and collect progress dialogs; each hide call closes
     * whichever dialog was shown last.
     */
    private ProgressDialog progressDialog;

    public static void start(Context context, IVideoModel video){
        // A null video is logged and no activity is started.
        if(video == null){
            Debugger.printLog(logTag, "视频模型不可为空！", Log.ERROR);
            return;
        }
        Intent intent = new Intent(context, VideoPlaybackActivity_.class);
        intent.putExtra(videoExtraKey, video);
        context.startActivity(intent);
    }

    @AfterViews
    protected void initViews(){
        // The header's right button serves as the collect toggle and starts with the not-collected
        // icon and no text.
        header.setRightButtonBackground(R.mipmap.menu_collect_unselected);
        header.setRightButtonSize(AppUtils.dpToPx(this, 20), AppUtils.dpToPx(this, 20));
        header.setRightButtonText("");
        letHeaderFloating();

        // The info fragment always gets the portrait layout here; its counts and title are read
        // from the video once, at setup.
        videoInfoFragment = VideoExtraInfoFragment.newInstance()
                                                  .setPortrait(true)
                                                  .setCommentClickListener(view -> onCommentClick(view))
                                                  .setZanClickListener(view -> onZanClick(view))
                                                  .setShareClickListener(view -> onShareClick(view))
                                                  .setViewsCount(video.getPlayCountProperty().get())
                                                  .setCommentsCount(video.getCommentCountProperty().get())
                                                  .setZanCount(video.getLikeCountProperty().get())
                                                  .setTitle(video.getTitleProperty().get());
        // The player header is hidden in portrait and shown in landscape, matching the current
        // orientation.
        playerFragment = UrlPlayerFragment.create(video.getTitleProperty().get(), video.getUrlProperty().get())
                                          .setHeaderVisibility(getHeaderVisibility());

        // All four containers are filled in one transaction.
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.container_player, playerFragment)
                                   .replace(R.id.container_video_info, videoInfoFragment)
                                   .replace(R.id.container_desc, ExpertDescFragment2.newInstance(video))
                                   .replace(R.id.container_videolist, RelationVideoFragment.newInstance(video))
                                   .commit();
        bindViews();
        // Registers for events so that onVideoStatusChanged receives them; finish unregisters.
        CommonUtils.registerEvents(this);
        presenter.setValue(this);
    }


    private void bindViews() {
        // The orientation property drives the info, description and list containers and the
        // header, while the player container's height switches between a fixed and a full-screen
        // size.
        subscription = Subscriptions.from(
                RxViewBinder.findInActivity(this, R.id.container_video_info).bind(portrait, ViewActions.bindVisibility()),
                RxViewBinder.findInActivity(this, R.id.container_desc).bind(portrait, ViewActions.bindVisibility()),
                RxViewBinder.findInActivity(this, R.id.container_videolist).bind(portrait, ViewActions.bindVisibility()),
                RxViewBinder.wrap(header).bind(portrait, ViewActions.bindVisibility()),
                RxViewBinder.findInActivity(this, R.id.container_player).bind(portrait, (view, b) ->{
                                                                            // In portrait the player is 210 dp tall, converted
                                                                            // to pixels; otherwise it takes the full screen
                                                                            // height.
                                                                            if(b){
                                                                                setViewHeight(view, AppUtils.dpToPx(this, 210));
                                                                            }else{
                                                                                setViewHeight(view, getScreenHeight());
                                                                            }
                                                                        })
        );
    }

    private int getScreenHeight(){
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Changes only the height, keeping the rest of the view's current layout parameters.
     */
    private void setViewHeight(View view, int h){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoStatusChanged(VideoStatusChangeEvent event){
        // Runs on the main thread for every status-change event, including the ones this activity
        // posts after collecting.
        presenter.loadVideoStatus();
    }

    @Override
    public void finish() {
        // Releases the bindings, the event registration and the share dialog before the activity
        // finishes.
        CommonUtils.unsubscribe(subscription);
        CommonUtils.unregisterEvents(this);
        shareDialog.release();
        super.finish();
    }

    private int getHeaderVisibility(){
        // Portrait gives GONE and any other orientation VISIBLE.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playerFragment.setHeaderVisibility(getHeaderVisibility());

        boolean p = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        // The property is set only on a real change, so the bindings rerun only when the
        // orientation actually differs.
        if(p != portrait.get()) portrait.set(p);
    }

    private void onCommentClick(View view){
        CommentActivity.start(this, video);
    }

    public void share() {
        // The share dialog is attached to the coordinator layout found in the window's decor view.
        CoordinatorLayout root = (CoordinatorLayout) getWindow().getDecorView()
                .findViewById(com.lanbelor.im.R.id.coordinatorLayout);

        shareDialog.attachTo(root)
                .setShareContent(AspectDefaults.SHARE_URL + video.getVideoId(), getResources().getString(R.string.share_text),
                        video.getTitleProperty().get(), new ShareImage(video.getCoverProperty().get()))
                .setOnShowListener(() -> {
                    // Showing the share dialog asks the presenter to add one to the share count;
                    // hiding it shows a message.
                    presenter.addShareNum();
                }).setOnHideListener(() -> {
                    showMsg("分享失败");
                })
                .setShareTypes(new int[]{4, 8, 16, 32})
                .show();
    }

    private void onZanClick(View view) {
        presenter.likeVideo();
    }

    private void onShareClick(View view){
        share();
    }


    @Override
    public String onPageTitle() {
        return "直播回放";
    }

    @Click({com.lanbelor.im.R.id.baseheader_back, com.lanbelor.im.R.id.baseheader_func})
    protected void onViewClick(View v){
        switch (v.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
            case com.lanbelor.im.R.id.baseheader_func:
                // The button's selected state mirrors the collection state set by setCollected and
                // the collect callbacks, so a selected button cancels the collection and an
                // unselected one collects.
                if (v.isSelected()) {
                    presenter.cancelCollectionVideo();
                } else {
                    presenter.collectVideo();
                }
                break;
        }
    }

    @Override
    public String getVideoId() {
        return video.getVideoId();
    }

    @Override
    public String getUid() {
        return videoIdProvider.getUid();
    }

    @Override
    public void disableZanClick() {
        if(videoInfoFragment != null)
            videoInfoFragment.setZanClickable(false);
    }

    @Override
    public void onNoop() {

    }

    @Override
    public void setLiked(boolean flag) {
        if(videoInfoFragment != null){
            // A liked video disables the like button, and selectZan also marks it selected; an
            // unliked one re-enables it.
            videoInfoFragment.setZanClickable(!flag);
            if(flag){
                videoInfoFragment.selectZan();
            }
        }
    }

    @Override
    public void setCollected(boolean flag) {
        header.getRightButton().setSelected(flag);
        if (flag) {
            header.setRightButtonBackground(R.mipmap.menu_collect_selected);
        } else {
            header.setRightButtonBackground(R.mipmap.menu_collect_unselected);
        }
    }

    @Override
    public void onShareSuccess() {
        showMessage("分享成功");
    }

    @Override
    public void showShareProgress() {
        // Replaces the shared dialog reference, so only the latest dialog can be dismissed by the
        // hide methods.
        progressDialog = AppUtils.showProgressDialog(this, "分享处理中, 请稍候..");

    }

    @Override
    public void hideShareProgress() {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showZanProgress() {
        progressDialog = AppUtils.showProgressDialog(this, "点赞处理中, 请稍候..");
    }

    @Override
    public void hideZanProgress() {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }

    @Override
    public void onZanSuccess() {
        showMsg("点赞成功");
        // The model and the info fragment each raise their like count by one, keeping the stored
        // value and the display in step.
        video.setLikeCount(video.getLikeCountProperty().get() + 1);
        if(videoInfoFragment != null)
            videoInfoFragment.incrementZan();
    }

    @Override
    public void showCollectProgress() {
        progressDialog = AppUtils.showProgressDialog(this, "收藏处理中, 请稍候..");
    }

    @Override
    public void hideCollectProgress() {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showCancelCollectProgress() {
        progressDialog = AppUtils.showProgressDialog(this, "取消收藏中, 请稍候..");
    }

    @Override
    public void hideCancelCollectProgress() {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onCollectSuccess() {
        showMsg("收藏成功");
        header.getRightButton().setSelected(true);
        header.setRightButtonBackground(R.mipmap.menu_collect_selected);
        // Raises the collection count by one and sets status 1. The posted event then
        // makes this activity reload the video status.
        video.setCollectionCount(video.getCollectionCountProperty().get() + 1);
        video.setStatus(1);
        EventBus.getDefault().post(new VideoStatusChangeEvent());
    }

    @Override
    public void onCancelCollectSuccess() {
        showMsg("取消收藏成功");
        header.getRightButton().setSelected(false);
        header.setRightButtonBackground(R.mipmap.menu_collect_unselected);
        // Mirrors onCollectSuccess: the count goes down by one, status becomes 0, and the posted
        // event reloads the status.
        video.setCollectionCount(video.getCollectionCountProperty().get() - 1);
        video.setStatus(0);
        EventBus.getDefault().post(new VideoStatusChangeEvent());
    }
}
