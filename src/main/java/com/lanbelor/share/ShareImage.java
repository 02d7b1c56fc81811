package com.lanbelor.share;

/**
 * The picture of a share: an app resource or an image URL.
 */
public class ShareImage {

    private final int resId;
    private final String source;

    public ShareImage(int resId) {
        this.resId = resId;
        this.source = null;
    }

    public ShareImage(String source) {
        this.resId = 0;
        this.source = source;
    }
}
