// Stand-in for RongCloud IMKit's io.rong.imkit.manager.AudioPlayManager: plays a voice message through
// android.media.MediaPlayer, one at a time.
package io.rong.imkit.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private MediaPlayer player;
    private Uri playingUri;
    private IAudioPlayListener listener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startPlay(Context context, Uri uri, IAudioPlayListener playListener) {
        stopPlay();
        playingUri = uri;
        listener = playListener;
        try {
            player = new MediaPlayer();
            player.setDataSource(context, uri);
            player.setOnCompletionListener(mp -> complete());
            player.prepare();
            player.start();
        } catch (Exception e) {
            release();
            return;
        }
        if (playListener != null) {
            playListener.onStart(uri);
        }
    }

    private synchronized void complete() {
        Uri uri = playingUri;
        IAudioPlayListener l = listener;
        release();
        if (l != null) {
            l.onComplete(uri);
        }
    }

    public synchronized void stopPlay() {
        Uri uri = playingUri;
        IAudioPlayListener l = listener;
        if (player != null) {
            player.stop();
        }
        release();
        if (l != null && uri != null) {
            l.onStop(uri);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
        }
        player = null;
        playingUri = null;
        listener = null;
    }

    public synchronized Uri getPlayingUri() {
        return playingUri;
    }
}
