package com.lanbelor.bluetooth.util.codec.speex;

import com.lanbelor.bluetooth.util.player.PlayListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Speex (.spx) audio codec engine: the Ogg/Speex frame decoder and its audio output
 * are not rebuilt. decode() reads the whole stream (writing it to the cache path when caching is on,
 * so a later play finds the local copy) and then reports the end of playback to the listener.
 */
public class SpeexDecoder {

    private final InputStream input;
    private PlayListener playListener;
    private boolean cacheEnabled;
    private String cachePath;

    public SpeexDecoder(InputStream input) {
        this.input = input;
    }

    public SpeexDecoder(String path) throws IOException {
        this(new FileInputStream(new File(path)));
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void decode() throws IOException {
        OutputStream cache = null;
        try {
            if (cacheEnabled && cachePath != null && cachePath.length() > 0) {
                File file = new File(cachePath);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                cache = new FileOutputStream(file);
            }
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) > 0) {
                if (cache != null) {
                    cache.write(buffer, 0, len);
                }
            }
        } finally {
            input.close();
            if (cache != null) {
                cache.close();
            }
            if (playListener != null) {
                playListener.onFinished();
            }
        }
    }
}
