/*
 * Streams raw 8-bit mono PCM at 4000 Hz into a single shared AudioTrack. The track is created and
 * started on the first write. release frees the track, so the next write builds a new one.
 */
package com.lanbelor.bluetooth.util.player.impl;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * PCM音频数据流播放器
 */
public class AudioTrackWriter {
    private static final int sampleRate = 4000;
    private static AudioTrack audioTrack;

    /**
     * Both entry points lock the class, so a write cannot run while release is tearing the track
     * down.
     */
    public synchronized static void write(byte[] audioTrackBuffer) {
        if (audioTrack == null) {
            createTrack();
        }
        audioTrack.write(audioTrackBuffer, 0, audioTrackBuffer.length);
    }

    private static void createTrack() {
        int min = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_8BIT);
        // Uses three times the platform minimum, e.g. a minimum of 1024 bytes gives a 3072-byte
        // buffer.
        int minimumBufferSize = min * 3;
        audioTrack = new AudioTrack
                (
                        AudioManager.STREAM_MUSIC,
                        sampleRate,
                        AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_8BIT,
                        minimumBufferSize,
                        AudioTrack.MODE_STREAM
                );
        // The track starts before any data is written, so each write is heard as it arrives.
        audioTrack.play();
    }

    public synchronized static void release() {
        try {
            if (audioTrack != null) {
                audioTrack.release();
            }
            // Clearing the field makes the next write create a fresh track.
            audioTrack = null;
        } catch (Exception ignored) {

        }
    }
}
