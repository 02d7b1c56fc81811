/*
 * Custom controls for the live player: a play/pause button, a landscape toggle and a switch that
 * shows or hides the danmu overlay. A Handler message hides the controls after a timeout, and each
 * show restarts that timer. Fullscreen and orientation changes resize the container view, which
 * setContainer must supply before either happens. The context must be an Activity because it is
 * cast at construction, and playback commands go to the view passed to setMediaPlayer.
 */
package com.lanbelor.live.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.easefun.polyvsdk.live.video.IPolyvLiveVideoView;
import com.easefun.polyvsdk.live.video.PolyvLiveMediaController;
import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.lanbelor.live.R;
import com.lanbelor.live.danmu.DanmuController;
import com.lanbelor.live.util.ScreenHelper;

public class PolyvPlayerMediaController extends PolyvLiveMediaController implements View.OnClickListener {

    private static final String TAG = PolyvPlayerMediaController.class.getSimpleName();

    /**
     * Delay used by show(): the controls hide 5000 ms after the last call.
     */
    private static final int DEFAULT_TIMEOUT_MS = 5000;

    /**
     * What-code of the delayed hide message; the handler ignores any other code.
     */
    private static final int MSG_HIDE = 12;

    // video parent container
    private View container;
    private Context context = null;
    private PolyvLiveVideoView mediaPlayer = null;
    private Activity activity;
    private View rootView;
    private ImageView playButton, landButton;

    private Switch danmuSwitch;

    @Nullable
    private DanmuController danmuFragment;

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that creates the view,
     * where visibility can be changed.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    hide();
                    break;
            }
        }
    };

    public PolyvPlayerMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Needs an Activity context; any other Context type throws ClassCastException here.
        this.activity = (Activity) context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.polyv_controller_media_port, this);
        initViews();
        bindListeners();
    }

    public PolyvPlayerMediaController(Context context) {
        this(context, null);
    }

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        playButton = (ImageView) rootView.findViewById(R.id.iv_play);
        landButton = (ImageView) rootView.findViewById(R.id.iv_land);
        danmuSwitch = (Switch) rootView.findViewById(R.id.iv_dmswitch);
    }

    private void bindListeners() {
        playButton.setOnClickListener(this);
        landButton.setOnClickListener(this);
        // Switch changes do nothing until setDanmuFragment has been called, and a controller set
        // later is not synced to the switch's current state.
        danmuSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            if (null != danmuFragment) {
                if (isChecked) {
                    danmuFragment.show();
                } else {
                    danmuFragment.hide();
                }
            }
        });
    }

    /**
     * use media controller to resize container, causing adjust the player's
     * size
     * @param container the view group holding the player
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setDanmuFragment(DanmuController danmuFragment) {
        this.danmuFragment = danmuFragment;
    }

    /**
     * video player implement fullscreen mode
     */
    public void enterFullScreen() {
        ScreenHelper.hideStatusBar(activity);
        ScreenHelper.lockLandscape(activity);
        // The container is resized right away here, and again by updateLayoutForOrientation if a
        // configuration change follows.
        applyScreenSize();
    }

    // resize the container to the screen size
    private void applyScreenSize() {
        int[] sz = ScreenHelper.getScreenSize(activity);
        // A new params object replaces the container's old one, dropping any margins or rules it
        // had; entries 0 and 1 of the array become width and height.
        container.setLayoutParams(new RelativeLayout.LayoutParams(sz[0], sz[1]));
    }

    /**
     * video player exits fullscreen mode
     */
    public void exitFullScreen() {
        // Only the status bar is restored here; the container keeps its size until a configuration
        // change runs updateLayoutForOrientation.
        ScreenHelper.showStatusBar(activity);
    }

    // adjust player layout depending screen orientation
    private void updateLayoutForOrientation() {
        // Controls are hidden on every orientation change before the relayout.
        hide();
        ScreenHelper.updateOrientation(activity);

        if (ScreenHelper.isLandscape(context)) {
            applyScreenSize();
            // landButton is selected in landscape and not selected in portrait.
            landButton.setSelected(true);
        } else {
            // Portrait restores full width and the fixed height from the top_center_player_height
            // dimension.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) context.getResources().getDimension(R.dimen.top_center_player_height));
            container.setLayoutParams(lp);
            landButton.setSelected(false);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }

    @Override
    public void setMediaPlayer(IPolyvLiveVideoView mediaPlayer) {
        // Needs the concrete PolyvLiveVideoView; any other IPolyvLiveVideoView implementation
        // throws ClassCastException here.
        this.mediaPlayer = (PolyvLiveVideoView) mediaPlayer;
    }

    /**
     * release, destroy and setAnchorView are empty overrides and do nothing.
     */
    @Override
    public void release() {}

    @Override
    public void destroy() {}

    @Override
    public void hide() {
        // Pending hide messages are not cancelled here; when one fires later, the visibility check
        // makes it a no-op.
        if (getVisibility() == VISIBLE) setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setAnchorView(View anchorView) {}

    @Override
    public void show(int timeout) {
        if (getVisibility() != VISIBLE) setVisibility(View.VISIBLE);
        // Removing the pending message first keeps a single hide timer: show(3000) at 0 ms and
        // again at 2000 ms hides at 5000 ms, not at 3000 ms.
        hideHandler.removeMessages(MSG_HIDE);
        hideHandler.sendMessageDelayed(hideHandler.obtainMessage(MSG_HIDE), timeout);
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT_MS);
    }

    private void togglePlay() {
        if (mediaPlayer != null) {
            // A selected playButton means paused, and it flips together with the player's state; a
            // null player makes this a no-op.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setSelected(true);
            } else {
                mediaPlayer.start();
                playButton.setSelected(false);
            }
        }
    }

    private void toggleLandscape() {
        // In portrait this goes fullscreen; in any other orientation it only restores the status
        // bar through exitFullScreen.
        if (ScreenHelper.isPortrait(getContext())) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; clicks from any other view are ignored.
        int id = v.getId();
        if (id == R.id.iv_play) {
            togglePlay();
        } else if (id == R.id.iv_land) {
            toggleLandscape();
        }
    }
}
