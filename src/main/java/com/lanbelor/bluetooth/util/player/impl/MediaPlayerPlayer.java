/*
 * Plays .3gp, .mp4 and .amr sources through one static MediaPlayer that every caller of the
 * singleton shares. getInstance must be called before any other method: it fetches the
 * AudioManager and creates the MediaPlayer with its callbacks. play sets the source and prepares
 * it asynchronously. When preparation finishes, the callback saves the music volume, raises it to
 * maximum and starts playback. On completion the saved volume is restored, the listener is
 * notified and the player is reset for reuse. On error the listener is notified and the player is
 * reset, but the volume is not restored.
 */
package com.lanbelor.bluetooth.util.player.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.util.player.PlayListener;
import com.lanbelor.bluetooth.util.player.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于MediaPlayer实现的播放器，支持-->amr,3gp,mp4
 */
public class MediaPlayerPlayer implements Player {

    private static final List<String> supportedExtensions = new ArrayList<>();

    static {
        supportedExtensions.add(".3gp");
        supportedExtensions.add(".mp4");
        supportedExtensions.add(".amr");
    }

    /**
     * The field is static, so setListener on the singleton replaces the one listener that all
     * callbacks notify.
     */
    private static PlayListener listener;
    private static AudioManager audioManager;
    private static MediaPlayer mediaPlayer;
    /**
     * Written in onPrepared and read in onCompletion, so it always holds the volume from before
     * the most recent playback began.
     */
    private static int savedVolume;
    /**
     * Cleared by release, so the next getInstance creates and wires a new MediaPlayer.
     */
    private static boolean initialized = false;
    private static Context appContext;

    private static MediaPlayerPlayer instance = new MediaPlayerPlayer();


    private MediaPlayerPlayer() {
    }

    public static MediaPlayerPlayer getInstance(Context context) {
        appContext = context;
        if (audioManager == null) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (!initialized) {
            setupListeners();
            initialized = true;
        }
        return instance;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    private static void setupListeners() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //还原当前系统音量
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
                if (listener != null) {
                    listener.onFinished();
                }
                // reset returns the player to its idle state, which is required before play can
                // call setDataSource again.
                mp.reset();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onFinished();
                }
                mp.reset();
                return false;
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //存储当前的系统音量，获得系统的最大音量
                Debugger.printSimpleLog("准备完毕，开始播放！");
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_PLAY_SOUND);
                // Refers to the static field rather than mp; both are the same object.
                mediaPlayer.start();
            }
        });
    }

    @Override
    public void play(String playPath) {
        // A player that is currently playing must be reset before a new data source can be set.
        if (isPlaying()) {
            mediaPlayer.reset();
        }
        try {
            Debugger.printSimpleLog("setDataSource");
            mediaPlayer.setDataSource(playPath);
            mediaPlayer.prepareAsync();
            Debugger.printSimpleLog("prepareAsync");
        } catch (Exception e) {
            e.printStackTrace();
            // If source setup fails, the request is reported as finished, so a caller waiting on
            // the listener is not left hanging.
            notifyFinished();
        }
    }

    private void notifyFinished() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void release() {
        try {
            // stop errors are only printed, so release still proceeds.
            stopPlayback();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // mediaPlayer keeps pointing at the released instance until getInstance runs
                // setupListeners again.
                initialized = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFinished();
            }
            mediaPlayer.reset();
        }
    }

    private void stopPlayback() {
        try {
            mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean isSupported(String url) {
        // Only the exact listed strings, with a leading dot, match, so the result depends on the
        // form AppUtils.getFileExtension returns.
        return supportedExtensions.contains(AppUtils.getFileExtension(url));
    }
}
