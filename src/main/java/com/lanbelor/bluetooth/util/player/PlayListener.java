/*
 * Callback that a player invokes when playback completes, fails or cannot start.
 */
package com.lanbelor.bluetooth.util.player;

/**
 * 播放监听器
 */
public interface PlayListener {
    void onFinished();
}
