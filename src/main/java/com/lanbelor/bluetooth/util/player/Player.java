/*
 * Contract for an audio player that PlayerRegistry discovers and then chooses by whether it
 * supports a URL.
 */
package com.lanbelor.bluetooth.util.player;

/**
 * 播放器接口
 */
public interface Player {
    void play(String url);

    boolean isPlaying();

    boolean isSupported(String url);

    void setListener(PlayListener listener);

    void release();
}
