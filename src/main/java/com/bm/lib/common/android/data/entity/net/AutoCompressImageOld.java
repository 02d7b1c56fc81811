/*
 * Older request-body wrapper for a TypedFile that converts each non-WebP image to WebP at fixed
 * settings: downsampled to fit 600x800 at quality 75. The constructor classifies the file once and
 * notifies the caller of the WebP type and extension. writeTo then either streams the file as-is,
 * or decodes, rotates and re-encodes it in memory and writes it with scaled progress. Non-image
 * files pass through unchanged.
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
 * 自动转为webp格式<br>
 */
public class AutoCompressImageOld extends RequestBody {
    private final TypedFile mFile;
    private final TypedFile.ProgressCallback callback;
    private static final String TAG = "AutoCompressImage";
    private boolean isImage = false;
    /**
     * Marks an image that is already WebP; it is streamed without re-encoding.
     */
    private boolean isWebp = false;


    private AutoCompressImageOld(TypedFile file, ChangeContentTypeAction changeContentTypeAction) {
        mFile = file;
        callback = file.callback();

        if ("image".equalsIgnoreCase(mFile.contentType().type())) {
            isImage = true;
            if (!"webp".equalsIgnoreCase(mFile.contentType().subtype())) {
                CommonUtils.runSilently(() -> changeContentTypeAction.changeContentType("image/webp", ".webp"));
            } else {
                isWebp = true;
            }
        }
    }

    public static AutoCompressImageOld wrap(TypedFile file, ChangeContentTypeAction changeContentTypeAction) {
        return new AutoCompressImageOld(file, changeContentTypeAction);
    }

    /**
     * Every image, converted or not, reports image/webp; only non-images keep their own type.
     */
    @Override
    public MediaType contentType() {
        if (isImage) {
            return MediaType.parse("image/webp");
        } else {
            return mFile.contentType();
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Re-encoding runs on every writeTo call and reads the file again each time.
        if (isImage && !isWebp) {
            ByteArrayOutputStream compressed = compress(mFile.file());
            // compress returns null when decoding fails, and this check turns that into an
            // IOException for the caller.
            if (compressed == null) {
                throw new IOException("Unable to decode image: " + mFile.file().getPath());
            }
            write(compressed, sink);
        } else {
            mFile.writeTo(sink);
        }

    }

    /**
     * Progress is scaled to original-file units as in AutoCompressImage; write errors go to printStackTrace
     * and IOExceptions are rethrown to writeTo's caller.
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
     * Original length divided by encoded length, with 1d as the fallback value given to
     * callSilentlyOr.
     */
    private double scale(int realLength) {
        return CommonUtils.callSilentlyOr(() -> ((double) mFile.contentLength()) / realLength, 1d);
    }

    /**
     * The fixed values equal CompressInfo's builder defaults: 600 wide, 800 high, quality 75,
     * WebP.
     */
    private ByteArrayOutputStream compress(File orginalFile) {
        Debugger.printLog(TAG, "AutoCompressImage自动压缩图片开始", Log.ERROR);
        return compressBitmapToBytes(orginalFile.getPath(), 600, 800, 75, Bitmap.CompressFormat.WEBP);
    }

    /**
     * Decodes with subsampling, applies any EXIF rotation reported by ImageFileUtil, then encodes.
     * Returns null only when the decoded bitmap is null.
     */
    private ByteArrayOutputStream compressBitmapToBytes(String filePath, int imageWidth, int imageHeight, int quality, Bitmap.CompressFormat format) {
        Bitmap bitmap = shrinkBitmap(filePath, imageWidth, imageHeight);
        if (bitmap == null) {
            return null;
        }
        int exifRotation = ImageFileUtil.getExifRotation(filePath);
        if (exifRotation != 0) {
            bitmap = ImageFileUtil.rotateBitmap(exifRotation, bitmap);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out;
    }

    /**
     * Measures first with inJustDecodeBounds so no pixels are allocated, then decodes once with
     * the chosen sample size.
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



    /**
     * Same rule as in AutoCompressImage: the ceiling of the larger dimension ratio, never below 1.
     * For 600x800, a 1200x1600 image gives ratios 2 and 2, so 2. A 1300x1600 image gives 2.17 and
     * 2, so 3.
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
     * Called only from the constructor, and only with image/webp and .webp.
     */
    public interface ChangeContentTypeAction{
        void changeContentType(final String mediaType, final String extension);
    }
}
