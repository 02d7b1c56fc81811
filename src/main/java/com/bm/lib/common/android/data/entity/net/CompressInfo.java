/*
 * Image conversion options built through Builder; no setters exist once an instance is built.
 * Same-package code reads them through package-private accessors. AutoCompressImage uses
 * compressType to pick the target format and original to skip downsampling. It uses width and
 * height as bounds for the sample size, and quality for Bitmap.compress.
 */
package com.bm.lib.common.android.data.entity.net;

public class CompressInfo {
    /**
     * Holds the builder defaults: WebP, not original, 600x800, quality 75.
     */
    static CompressInfo DEFAULT = new CompressInfo.Builder().build();

    public static Builder builder() {
        return new Builder();
    }

    int width() {
        return width;
    }

    int height() {
        return height;
    }

    CompressType compressType() {
        return compressType;
    }

    boolean isOriginal() {
        return original;
    }

    int quality() {
        return quality;
    }

    public enum CompressType {
        WEBP, JPEG, PNG
    }

    /**
     * Each setter returns the builder for chaining. Values are stored without range checks, and
     * the defaults apply to any setter that is not called.
     */
    public static class Builder {
        private CompressType mType = CompressType.WEBP;
        private boolean mOriginal = false;
        private int mWidth = 600;
        private int mHeight = 800;
        private int quality = 75;

        public CompressInfo build() {
            return new CompressInfo(mOriginal, mType, mWidth, mHeight, quality);
        }

        /**
         * When true, width and height are ignored and the image is decoded at full size.
         */
        public Builder original(boolean original) {
            mOriginal = original;
            return this;
        }

        public Builder compressType(CompressType type) {
            mType = type;
            return this;
        }

        public Builder width(int width) {
            mWidth = width;
            return this;
        }

        public Builder height(int height) {
            mHeight = height;
            return this;
        }

        public Builder quality(int q) {
            quality = q;
            return this;
        }
    }

    private final boolean original;
    private final CompressType compressType;
    private final int width;
    private final int height;
    private int quality;

    private CompressInfo(boolean original, CompressType compressType, int width, int height, int quality) {
        this.original = original;
        this.compressType = compressType;
        this.width = width;
        this.height = height;
        this.quality = quality;
    }

}
