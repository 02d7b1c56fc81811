// Stand-in for the Polyv live SDK's com.easefun.polyvsdk.live.video.IPolyvLiveVideoView.
package com.easefun.polyvsdk.live.video;

public interface IPolyvLiveVideoView {
    boolean isPlaying();

    void pause();

    void start();
}
