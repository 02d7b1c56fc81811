// Stand-in for the Polyv live SDK's com.easefun.polyvsdk.live.video.PolyvLiveVideoView: a plain view
// that plays nothing but keeps and reports the player state (which channel, playing or paused).
package com.easefun.polyvsdk.live.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PolyvLiveVideoView extends FrameLayout implements IPolyvLiveVideoView {
    private String userId;
    private String channelId;
    private boolean playing;
    private PolyvLiveMediaController mediaController;

    public PolyvLiveVideoView(Context context) {
        super(context);
    }

    public PolyvLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Chooses the live channel; playback starts with start(). */
    public void setLivePlay(String userId, String channelId) {
        this.userId = userId;
        this.channelId = channelId;
        playing = false;
    }

    public void setMediaController(PolyvLiveMediaController controller) {
        this.mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void start() {
        playing = channelId != null;
    }

    public void destroy() {
        playing = false;
        if (mediaController != null) {
            mediaController.destroy();
        }
    }
}
