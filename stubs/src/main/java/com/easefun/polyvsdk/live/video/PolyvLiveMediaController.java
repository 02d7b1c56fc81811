// Stand-in for the Polyv live SDK's com.easefun.polyvsdk.live.video.PolyvLiveMediaController: the base
// of the app's player controls, a view the video view is attached to.
package com.easefun.polyvsdk.live.video;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PolyvLiveMediaController extends FrameLayout {

    public PolyvLiveMediaController(Context context) {
        super(context);
    }

    public PolyvLiveMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvLiveMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setMediaPlayer(IPolyvLiveVideoView player);

    public abstract void release();

    public abstract void destroy();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract void setAnchorView(View view);

    public abstract void show(int timeout);

    public abstract void show();

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
