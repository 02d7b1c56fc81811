/*
 * Wraps a TypedFile as an OkHttp request body that re-encodes images into the format chosen by the
 * file's CompressInfo as they are written. The constructor decides once whether conversion is
 * needed. It fixes the media type that contentType reports and tells the caller the new media type
 * and file extension through ChangeContentTypeAction. writeTo then streams the original file
 * unchanged, or it decodes, downsamples, rotates and re-encodes the image in memory. The encoded
 * bytes go out in 4096-byte chunks, with progress scaled to the original file size.
 */
package com.bm.lib.common.android.data.entity.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.presentation.util.ImageFileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * 按CompressInfo自动压缩图片并转换格式<br>
 */
public class AutoCompressImage extends RequestBody {
    private final TypedFile mFile;
    private final TypedFile.ProgressCallback callback;
    private static final String TAG = "AutoCompressImage";
    private boolean isImage = false;
    private MediaType mMediaType;
    /**
     * shouldCompress is set only for an image whose subtype differs from the target format, so an
     * image already in that format is sent untouched even if it is larger than the configured
     * width and height.
     */
    private boolean shouldCompress = false;


    private AutoCompressImage(TypedFile file, ChangeContentTypeAction changeContentTypeAction) {
        mFile = file;
        callback = file.callback();
        mMediaType = mFile.contentType();

        // A non-image content type leaves both flags false and keeps the file's own media type, so
        // the body behaves like the plain file.
        if ("image".equalsIgnoreCase(mFile.contentType().type())) {
            isImage = true;
            CompressInfo.CompressType compressType = file.compressInfo().compressType();
            String subtype = mFile.contentType().subtype();
            switch (compressType) {
                case WEBP:
                    if (!"webp".equalsIgnoreCase(subtype)) {
                        shouldCompress = true;
                        mMediaType = MediaType.parse("image/webp");
                        // The callback runs during construction, inside wrap, before any bytes are
                        // written.
                        CommonUtils.runSilently(() -> changeContentTypeAction.changeContentType("image/webp", ".webp"));

                    }
                    break;
                case JPEG:
                    // Either jpg or jpeg counts as already JPEG, so image/jpg with a JPEG target
                    // is not re-encoded.
                    if (!"jpg".equalsIgnoreCase(subtype) && !"jpeg".equalsIgnoreCase(subtype)) {
                        shouldCompress = true;
                        mMediaType = MediaType.parse("image/jpeg");
                        CommonUtils.runSilently(() -> changeContentTypeAction.changeContentType("image/jpeg", ".jpg"));
                    }
                    break;
                case PNG:
                    if (!"png".equalsIgnoreCase(subtype)) {
                        shouldCompress = true;
                        mMediaType = MediaType.parse("image/png");
                        CommonUtils.runSilently(() -> changeContentTypeAction.changeContentType("image/png", ".png"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static AutoCompressImage wrap(TypedFile file, ChangeContentTypeAction changeContentTypeAction) {
        return new AutoCompressImage(file, changeContentTypeAction);
    }

    /**
     * Returns the converted type when shouldCompress is set, otherwise the file's own type.
     * contentLength is not overridden, so OkHttp's default of -1 (unknown length) applies; the
     * encoded size is only known after compressing.
     */
    @Override
    public MediaType contentType() {
        return mMediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Encoding happens on each call, so a body written twice decodes and encodes the file
        // twice.
        if (isImage && shouldCompress) {
            write(compress(mFile), sink);
        } else {
            mFile.writeTo(sink);
        }

    }

    /**
     * Progress is reported in original-file units: bytes written times scale. Example: a
     * 1,000,000-byte file encoded to 250,000 bytes gives scale 4, so after the first 4096 bytes
     * the reported progress is 16384. Write errors go to printStackTrace and IOExceptions are rethrown to
     * writeTo's caller.
     */
    private void write(ByteArrayOutputStream baos, BufferedSink sink) throws IOException {
        long total = 0;
        long read;
        byte[] tmp = new byte[4096];
        double scale = 1;
        InputStream in = null;
        try {
            byte[] data = baos.toByteArray();
            scale = scale(data.length);
            in = new ByteArrayInputStream(data);
            while ((read = in.read(tmp)) != -1) {
                sink.write(tmp, 0, (int) read);
                total += read;
                if (callback != null) {
                    callback.onProgress((long) (total * scale), mFile.contentLength());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        } finally {
            FileIoUtil.closeQuietly(in);
        }
    }

    /**
     * Ratio of original length to encoded length, with 1d as the fallback value given to
     * callSilentlyOr. If encoding grows the file, say 300,000 to 400,000 bytes, the scale is 0.75
     * and reported progress runs below the bytes actually sent.
     */
    private double scale(int realLength) {
        return CommonUtils.callSilentlyOr(() -> ((double) mFile.contentLength()) / realLength, 1d);
    }

    /**
     * Throws IOException when decoding yields null, so writeTo fails instead of sending an empty
     * body.
     */
    private ByteArrayOutputStream compress(TypedFile typedFile) throws IOException {
        Debugger.printLog(TAG, "AutoCompressImage自动压缩图片开始", Log.ERROR);
        File orginalFile = typedFile.file();
        CompressInfo info = typedFile.compressInfo();
        Bitmap bitmaps;
        // original keeps full resolution (sample size 1) and ignores width and height.
        if (info.isOriginal()) {
            bitmaps = shrinkBitmap(orginalFile.getPath(), 1);
        } else {
            bitmaps = shrinkBitmap(orginalFile.getPath(), info.width(), info.height());
        }
        if (bitmaps == null) {
            throw new IOException("Unable to decode image: " + orginalFile.getPath());
        }
        // BitmapFactory does not apply EXIF orientation, so any non-zero rotation reported by
        // ImageFileUtil is applied here and the rotated bitmap replaces the decoded one.
        int exifRotation = ImageFileUtil.getExifRotation(orginalFile.getPath());
        if (exifRotation != 0) {
            bitmaps = ImageFileUtil.rotateBitmap(exifRotation, bitmaps);
        }
        // quality goes straight to Bitmap.compress, which expects 0 to 100 and ignores it for the
        // lossless PNG format.
        return compressBitmapToBytes(bitmaps, info.quality(), format(info.compressType()));
    }

    /**
     * The bounds pass allocates no pixel memory, which lets a large file be measured before
     * choosing how much to subsample.
     */
    private Bitmap shrinkBitmap(String filePath, int imageRequestedWidth, int imageRequestedHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, imageRequestedWidth, imageRequestedHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private Bitmap shrinkBitmap(String filePath, int inSampleSize) {
        // Decode bitmap with inSampleSize set
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Maps the enum to Bitmap.CompressFormat; each current constant has its own case, and WEBP is
     * also the fallback.
     */
    private Bitmap.CompressFormat format(CompressInfo.CompressType type) {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.WEBP;
        switch (type) {
            case JPEG:
                compressFormat = Bitmap.CompressFormat.JPEG;
                break;
            case PNG:
                compressFormat = Bitmap.CompressFormat.PNG;
                break;
            case WEBP:
                compressFormat = Bitmap.CompressFormat.WEBP;
                break;
            default:
                break;
        }
        return compressFormat;
    }

    private ByteArrayOutputStream compressBitmapToBytes(Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out;
    }

    /**
     * Returns the ceiling of the larger of height/reqHeight and width/reqWidth, never below 1.
     * With a 600x800 request, a 3000x4000 image gives ratios 5 and 5, so 5. A 1000x700 image
     * exceeds only the width, with ratios 1.67 and 0.875, so the ceiling gives 2. An image within
     * both limits keeps 0, which the clamp raises to 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 0;

        if (height > reqHeight || width > reqWidth) {

            final float heightRatio = (float) height / (float) reqHeight;
            final float widthRatio = (float) width / (float) reqWidth;

            // Choose the largest ratio as inSampleSize value, so that both
            // dimensions of the final image fit within the requested size.
            inSampleSize = (int) Math.ceil(Math.max(heightRatio, widthRatio));
        }
        inSampleSize = Math.max(1, inSampleSize);
        Debugger.printLog(TAG, "AutoCompressImage计算图片SampleSize:" + inSampleSize, Log.ERROR);
        return inSampleSize;
    }

    /**
     * Receives the new MIME type and extension, for example image/webp and .webp, only when the
     * constructor decides to convert.
     */
    public interface ChangeContentTypeAction{
        void changeContentType(final String mediaType, final String extension);
    }
}
