/*
 * Plays .spx audio by handing the path to a background task. If FileIoUtil reports a cached local
 * copy, the task decodes that file. Otherwise it downloads over HTTP and decodes the stream while
 * the decoder writes a cache file. The task registers the singleton as the decoder's PlayListener,
 * so when decoding finishes, onFinished restores the volume, clears the busy flag and forwards the
 * event to the caller's listener. While the busy flag is set, further play calls are ignored.
 */
package com.lanbelor.bluetooth.util.player.impl;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bm.lib.common.android.common.Constants;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.utils.TaskExecutor;
import com.lanbelor.bluetooth.util.codec.speex.SpeexDecoder;
import com.lanbelor.bluetooth.util.player.PlayListener;
import com.lanbelor.bluetooth.util.player.Player;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于speex实现的播放器，支持-->spx
 */
public class SpeexPlayer implements Player, PlayListener {

    private static final List<String> supportedExtensions = new ArrayList<>();

    static {
        supportedExtensions.add(".spx");
    }

    private PlayListener listener;
    private SpeexDecoder decoder = null;
    /**
     * Set in play and cleared only in onFinished; this flag is what blocks overlapping playback.
     */
    private boolean playing = false;
    private static AudioManager audioManager;
    private static SpeexPlayer instance = new SpeexPlayer();
    /**
     * Stays -1 until saveVolume first runs.
     */
    private int savedVolume = -1;

    private SpeexPlayer() {
    }

    public static SpeexPlayer getInstance(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return instance;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void play(String remotePath) {
        // A request that arrives while another is in progress is dropped, not queued.
        if (!playing) {
            playing = true;
            TaskExecutor.execute(new SpeexDownloadTask(), new String[]{remotePath});
            Debugger.printSimpleLog("播放：" + remotePath);
        }
    }

    @Override
    public void release() {
        // Only drops the decoder reference; the playing flag is left unchanged.
        decoder = null;
    }

    @Override
    public void onFinished() {
        restoreVolume();
        playing = false;
        if (listener != null) {
            listener.onFinished();
        }
    }

    private void restoreVolume() {
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called right before decode, so the stream is at maximum volume only for the length of the
     * playback.
     */
    public void saveVolume() {
        try {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_PLAY_SOUND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupported(String url) {
        return supportedExtensions.contains(AppUtils.getFileExtension(url));
    }

    /**
     * An inner class, so the task can set the outer decoder field and call the outer onFinished.
     */
    class SpeexDownloadTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... params) {
            return downloadAndPlay(params);
        }

        protected Void downloadAndPlay(String... params) {
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                String remotePath = params[0];
                String cachedFile = FileIoUtil.getCachedAudioPath(remotePath);
                // An empty cached path means the audio has not been stored locally yet.
                if(TextUtils.isEmpty(cachedFile)) {
                    URL url = new URL(remotePath); // 音频地址
                    conn = (HttpURLConnection) url.openConnection();
                    Debugger.printSimpleLog("conn.getResponseCode()：" + conn.getResponseCode());
                    // Only HTTP 200 is decoded; any other status ends the request at once through
                    // onFinished.
                    if (conn.getResponseCode() == 200) {
                        // 输入内容
                        is = conn.getInputStream();
                        decoder = new SpeexDecoder(is);
                        decoder.setPlayListener(instance);
                        decoder.setCacheEnabled(true);
                        // Appends the last path segment, including its slash, to AUDIO_DIR: for
                        // example, .../a/voice.spx gives AUDIO_DIR + "/voice.spx".
                        decoder.setCachePath(Constants.AUDIO_DIR + remotePath.substring(remotePath.lastIndexOf("/")));
                        saveVolume();
                        // decode is called on this background thread, and the finally block closes
                        // the stream and connection only once it returns.
                        decoder.decode();
                    } else {
                        onFinished();
                    }
                }else{
                    decoder = new SpeexDecoder(cachedFile);
                    decoder.setPlayListener(instance);
                    // Caching is turned off when playing the cached copy itself.
                    decoder.setCacheEnabled(false);
                    saveVolume();
                    decoder.decode();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, whether in the download, decoder setup or decoding, ends the
                // request, clears the busy flag and notifies the listener.
                onFinished();
            } finally {
                FileIoUtil.closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }
    }
}
