/*
 * Hosts the viewing screen for one live broadcast received as an intent extra: a player, a danmu
 * overlay, a chat input, and an info area that shows either the broadcast's tabs with chat or a
 * countdown with a reserve button. initialize sets up the window and header, builds and attaches
 * the child fragments, binds Rx properties to views, and only then attaches the presenter, which
 * talks back through the LiveDetailView callbacks. Three properties carry the shared state.
 * isPortrait follows rotation and resizes or hides views. currentTime is the reference time that
 * the start time is compared with. isAppointed, combined with the model's live flag, picks which
 * info area is shown. All bindings live in one subscription, which finish releases.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.live.ILiveBroadcastModel;
import com.lanbelor.bm.presentation.presenter.video.LiveInteractionPresenter;
import com.lanbelor.bm.presentation.view.live.LiveDetailView;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.live.PlayerFragment;
import com.lanbelor.live.chat.ChatFragment2;
import com.lanbelor.live.chat.InputFragment;
import com.lanbelor.live.util.ScreenHelper;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Live page.
 * 直播界面.
 */
@EActivity(R.layout.activity_live)
public class LiveActivity extends BaseActivity implements LiveDetailView {

    // View fields
    @ViewById(R.id.btn) protected Button reserveButton;
    @ViewById(R.id.appbar) protected AppBarLayout appBar;
    /**
     * Visible while the live info area is shown and hidden while the countdown is shown, the
     * opposite of reserveButton.
     */
    @ViewById protected View placeholderView;

    @Bean protected UserManager session;
    /**
     * Injected from the extra stored under FLAG_DATA_KEY; start refuses to launch with a null
     * model.
     */
    @Extra(FLAG_DATA_KEY) protected ILiveBroadcastModel broadcastModel;
    @Bean protected LiveInteractionPresenter presenter;

    private static final String FLAG_DATA_KEY = "flag_data";
    private VideoExtraInfoFragment videoInfoFragment;
    /**
     * Countdown shown before the start time; its finish listener clears isAppointed.
     */
    private CountDownFragment waitingFragment;
    private com.lanbelor.live.danmu.DanmuFragment videoFragment;
    /**
     * Stays null when PlayerFragment.create returns null, so each use below checks it.
     */
    private PlayerFragment playerView;
    /**
     * Shared by the input fragment's status listener, ChatMessageListener and the chat tab of
     * LiveInfoFragment.
     */
    private ChatFragment2 chatController;

    /**
     * Holds every binding made in bindViews so that finish can drop them together.
     */
    private Subscription subscriptions;
    private ProgressDialog progressDialog;

    // Rx properties
    private RxProperty<Boolean> isPortrait = RxProperty.of(true);
    /**
     * True while the broadcast's start time lies after currentTime; the countdown's finish
     * listener sets it back to false.
     */
    private RxProperty<Boolean> isAppointed = RxProperty.of(false);
    /**
     * Reference time compared with the start time; it begins as the construction time and is
     * replaced through setStartTime.
     */
    private RxProperty<Date> currentTime = RxProperty.of(new Date());

    public static void start(Context context, ILiveBroadcastModel model) {
        // A null model only shows an error toast and launches nothing.
        if (model == null) {
            AppUtils.showToast(context, "数据异常，无法观看");
        } else {
            Intent intent = new Intent(context, LiveActivity_.class);
            intent.putExtra(FLAG_DATA_KEY, model);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @AfterViews
    protected void initialize() {
        // Set status bar color.
        getWindow().getDecorView().setSystemUiVisibility(0);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the chat input stays in
        // view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // setStatusBarColor exists only from API 21 (Lollipop), so older versions keep the default
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        // Initialize header.
        header.hideRightButton();
        header.hideHiddenView();
        letHeaderFloating();
        // setupChildren must come before bindViews. The first emission of the appointment binding
        // calls showLiveInfo or showAppointment, and those use videoInfoFragment and
        // waitingFragment.
        setupChildren();

        bindViews();

        // The presenter is attached last, so its first callbacks (setStartTime, setAppointed) reach
        // properties that are already bound.
        presenter.setValue(this);
    }

    private void setupChildren() {
        // One listener instance is shared by the player, the input fragment and the chat fragment,
        // so all danmu traffic reaches videoFragment.
        PlayerListener playerListener = new PlayerListener();

        videoFragment = new com.lanbelor.live.danmu.DanmuFragment();
        // The status lambda reads chatController only when it fires, so assigning that field just
        // below is in time.
        InputFragment inputFragment = new InputFragment()
                .setUserId(session.getUid())
                .setChannelId(broadcastModel.getChannelId())
                .setExtra(session.realNameProperty().get())
                .setMessageListener(new ChatMessageListener())
                .setSendListener(playerListener)
                .setStatusListener(connectStatus -> chatController.onConnectStatus(connectStatus))
        ;
        chatController = new ChatFragment2();
        chatController.setMessageListener(playerListener)
                .setSender(inputFragment)
                .setUserId(session.getUid());
        // May return null; the player is then neither configured nor attached, and the back-key
        // and countdown handling skip it.
        playerView = PlayerFragment.create("YOUR_POLYV_USER_ID", broadcastModel.getChannelId());
        if (playerView != null) {
            playerView.setController(playerListener).setTitle(broadcastModel.getTitleProperty().get());
        }
        videoInfoFragment = VideoExtraInfoFragment.newInstance()
                .setPortrait(false)
                .setTitle(getVideoInfoTitle())
                .setCommentClickListener(this::onHeaderLeftClick)
                .setZanClickListener(this::onHeaderRightClick)
                .setShareClickListener(this::onHeaderMiddleClick)
                .setViewsCount(broadcastModel.getViewerCountProperty().get())
                .setZanCount(broadcastModel.getCommentCountProperty().get())
        ;
        // When the countdown ends, clearing isAppointed makes the appointment binding emit false,
        // so live info is shown; the player is then reloaded.
        waitingFragment = CountDownFragment.newInstance().setFinishListener(() -> {
            isAppointed.set(false);
            if (playerView != null) {
                playerView.refresh();
            }
        });

        // Only the player, danmu overlay and input are attached here; showLiveInfo or
        // showAppointment fills the info area later.
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (playerView != null) {
            transaction.replace(R.id.live_container, playerView);
        }
        transaction
                .add(R.id.video_container, videoFragment)
                .replace(R.id.inputContainer, inputFragment)
                .commit();
    }

    private void showLiveInfo() {
        // Passing chatController gives LiveInfoFragment a chat tab instead of an appointment list.
        LiveInfoFragment liveInfoFragment = LiveInfoFragment.newInstance(broadcastModel)
                .setChatController(chatController);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_info_container, videoInfoFragment)
                .replace(R.id.live_info_container, liveInfoFragment)
                .commit();
        placeholderView.setVisibility(View.VISIBLE);
        reserveButton.setVisibility(View.GONE);
    }

    private void showAppointment() {
        // Without a chat controller, LiveInfoFragment shows an appointment list as its last tab.
        LiveInfoFragment liveInfoFragment = LiveInfoFragment.newInstance(broadcastModel);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_info_container, waitingFragment)
                .replace(R.id.live_info_container, liveInfoFragment)
                .commit();
        // The countdown gets the reference time and the start time, the same pair that decided
        // isAppointed.
        waitingFragment.setDates(currentTime.get(), broadcastModel.getStartTimeProperty().get());
        placeholderView.setVisibility(View.GONE);
        reserveButton.setVisibility(View.VISIBLE);
    }

    private void onHeaderMiddleClick(View view) {
    }

    private void onHeaderRightClick(View view) {
        presenter.like();
    }

    private void onHeaderLeftClick(View view) {

    }

    private void bindViews() {
        // combineLatest emits once both sources have a value and again on each change, and yields
        // true only for a broadcast that is not yet live with isAppointed set. For appointed true
        // and live false it emits true and the countdown shows; if live then turns true it emits
        // false and live info replaces the countdown.
        Observable<Boolean> showAppointmentView = Observable.combineLatest(isAppointed.asObservable(), broadcastModel.isLiveProperty().asObservable(), (appointed, live) -> !live && appointed);
        subscriptions = Subscriptions.from(
                RxViewBinder.findInActivity(this, R.id.cl_layout)
                        .bind(isPortrait, ViewActions.bindVisibility()),
                RxViewBinder.findInActivity(this, R.id.live_container)
                        .bind(isPortrait, (view, isPortrait) -> {

                            // Portrait gives the player a fixed 210dp height, and landscape lets
                            // it fill the parent. The height checks skip setLayoutParams when
                            // nothing would change, which avoids needless layout passes.
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            if (isPortrait) {
                                if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                                    layoutParams.height = AppUtils.dpToPx(this, 210);
                                    view.setLayoutParams(layoutParams);
                                }
                            } else {
                                if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                    view.setLayoutParams(layoutParams);
                                }
                            }
                        }),
                RxViewBinder.wrap(reserveButton).bind(broadcastModel.isAppointedProperty(), (button, isAppointed) -> {
                    button.setText(isAppointed ? "已预约" : "预约观看");
                    button.setEnabled(!isAppointed);
                }),
                RxViewBinder.wrap(header).bind(isPortrait, ViewActions.bindVisibility()),
                RxWeakRef.of(getSupportFragmentManager()).bind(showAppointmentView,(fragmentManager, toShowAppointment) -> {
                    if (toShowAppointment) {
                        showAppointment();
                    } else {
                        showLiveInfo();
                    }
                }),
                RxViewBinder.wrap(header).bind(currentTime, (header, time) -> {
                    if (broadcastModel.getStartTimeProperty().get() != null && broadcastModel.getStartTimeProperty().get().getTime() > time.getTime()) {
                        isAppointed.set(true);
                    } else {
                        isAppointed.set(false);
                    }
                }));


    }

    @Override
    public void finish() {
        // Dropping the bindings before finishing stops them from touching the views or fragments
        // of a closing activity.
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscriptions);
        super.finish();
    }

    private String getVideoInfoTitle() {
        // Falls back to an empty title when reading the name does not succeed.
        return CommonUtils.callSilentlyOr(()-> broadcastModel.getNameProperty().get(), "");
    }

    @Click({R.id.btn, R.id.baseheader_back})
    protected void onReserveClick(View view) {
        switch(view.getId()) {
            case R.id.btn:
                presenter.appoint();
                break;
            case R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Each rotation republishes the orientation: landscape hides the header and content layout
        // and lets the player fill the parent.
        isPortrait.set(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public String onPageTitle() {
        return "直播界面";
    }

    @Override
    public String getBroadcastId() {
        return broadcastModel.getId();
    }

    @Override
    public String getUid() {
        return session.getUid();
    }

    @Override
    public void showProgress(String reason) {
        // Overwrites any earlier dialog reference, so hideProgress dismisses only the latest
        // dialog.
        progressDialog = AppUtils.showProgressDialog(this, reason, new int[0]);
    }

    @Override
    public void hideProgress() {
        // Clearing the reference turns further calls into no-ops until showProgress runs again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showError(String reason) {
        showMsg(reason);
    }

    @Override
    public void increaseZan() {
        // Relies on videoInfoFragment having been created in setupChildren, which initialize runs
        // before it attaches the presenter.
        videoInfoFragment.incrementZan();
    }

    /**
     * The reserve button is bound to isAppointedProperty, so setting appointed here is what changes
     * its state after a successful appointment.
     */
    @Override
    public void onAppointmentSuccess() {
        showMsg("预约成功");
        broadcastModel.setAppointed(true);
    }

    /**
     * videoInfoFragment is null until setupChildren runs. Once appointed, the zan control cannot be
     * clicked and is shown as selected.
     */
    @Override
    public void setAppointed(boolean appointed) {
        if (videoInfoFragment != null) {
            videoInfoFragment.setZanClickable(!appointed);
            if (appointed) {
                videoInfoFragment.selectZan();
            }
        }
    }

    @Override
    public void disableZanClick() {
        if (videoInfoFragment != null) {
            videoInfoFragment.setZanClickable(false);
        }
    }

    @Override
    public void onNoop() {

    }

    @Override
    public void setStartTime(Date time) {
        // The date becomes currentTime, the reference compared with the broadcast's start time,
        // and null falls back to the device clock. Setting it re-runs the currentTime binding,
        // which updates isAppointed.
        if (time == null) {
            time = new Date();
        }
        currentTime.set(time);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, back leaves full screen and consumes the event instead of closing the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && playerView != null && ScreenHelper.isFullScreen((Context) this)) {
            playerView.exitFullScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Relays danmu add, show, hide and send to videoFragment. It serves as the player controller, the
     * input send listener and the chat message listener.
     */
    private class PlayerListener implements com.lanbelor.live.danmu.DanmuController {

        @Override
        public void addDanmu(String text) {
            videoFragment.addDanmu(text);
        }

        @Override
        public void show() {
            videoFragment.show();
        }

        @Override
        public void hide() {
            videoFragment.hide();
        }

        @Override
        public void send(String message) {
            videoFragment.send(message);
        }
    }

    /**
     * Forwards received, sent and failed chat messages from the input fragment to chatController,
     * the fragment placed in the chat tab.
     */
    private class ChatMessageListener implements com.lanbelor.live.chat.ChatListener {
        @Override
        public void onMessageReceived(PolyvChatMessage polyvReceiveMessage) {
            chatController.onMessageReceived(polyvReceiveMessage);
        }

        @Override
        public void onMessageSent(PolyvChatMessage polyvSendMessage, boolean isFirstTime) {
            chatController.onMessageSent(polyvSendMessage, isFirstTime);
        }

        @Override
        public void onMessageFailed(PolyvChatMessage polyvSendMessage, boolean isFirstTime) {
            chatController.onMessageFailed(polyvSendMessage, isFirstTime);
        }
    }
}
