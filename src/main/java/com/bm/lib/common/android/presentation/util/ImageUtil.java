/*
 * Decodes and scales bitmaps to fit within a pixel budget. The stream decoders read all bytes
 * through FileIoUtil.readAll and hand them to decodeBytes; the scaled variant first measures the
 * image with a bounds-only pass. calculateInSampleSize rounds the estimate from computeSampleSize.
 * Failures are printed and give null.
 */
package com.bm.lib.common.android.presentation.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.FileIoUtil;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
  private static final String logTag = "ImageUtil";

  /**
   * Both synchronized methods lock on the class, so only one runs at a time. Only maxW*maxH is
   * used, so the result fits an area, not each side: 3000x2000 against 800x600 gives sample size 4
   * and a 750x500 bitmap.
   */
  public static synchronized Bitmap decodeStreamScaled(InputStream inputStream, int maxW, int maxH) {
    Bitmap newBitmap = null;
    try {
      byte[] data = FileIoUtil.readAll(inputStream);
      Debugger.printSimpleLog("");
      if (data != null) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        Log.i(logTag, "opts.outWidth/opts.outHeight:" + opts.outWidth + "/" + opts.outHeight);

        if (opts.outWidth * opts.outHeight > maxW * maxH) {
          opts.inSampleSize = calculateInSampleSize(opts, -1, maxW * maxH);
        } else {
          opts.inSampleSize = 1;
        }
        Log.i(logTag, "opts.inSampleSize:" + opts.inSampleSize);
        opts.inJustDecodeBounds = false;
        newBitmap = decodeBytes(data, opts);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return newBitmap;
  }

  /**
   * Divides each side by the sample size exactly instead of decoding: 1000x1000 against 800x600
   * gives 2 and 500x500; within the budget the size is unchanged.
   */
  public static synchronized Bitmap scaleBitmap(Bitmap bitmap, int maxW, int maxH) {
    Bitmap newBitmap = null;

    try {
      System.out.println("inflateImage----------------");
      double inSampleSize = 1;
      if (bitmap.getWidth() * bitmap.getHeight() > maxW * maxH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.outWidth = bitmap.getWidth();
        opts.outHeight = bitmap.getHeight();
        inSampleSize = calculateInSampleSize(opts, -1, maxW * maxH);
        System.out.println("计算inSampleSize");
      }
      System.out.println("inSampleSize:" + inSampleSize);
      System.out.println("inflateImage----------------end");
      newBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / inSampleSize), (int) (bitmap.getHeight() / inSampleSize), true);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return newBitmap;
  }

  public static Bitmap decodeStreamSampled(InputStream inputStream, int inSampleSize) {
    Bitmap newBitmap = null;
    try {
      byte[] data = FileIoUtil.readAll(inputStream);
      Debugger.printSimpleLog("");
      if (data != null) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = inSampleSize;
        opts.inJustDecodeBounds = false;
        newBitmap = ImageUtil.decodeBytes(data, opts);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return newBitmap;
  }

  public static Bitmap decodeBytes(byte[] data, BitmapFactory.Options opts) {
    Bitmap newBitmap = null;
    try {
      newBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return newBitmap;
  }

  /**
   * Estimates of 1 to 8 rise to the next power of two (5 becomes 8); larger ones rise to a
   * multiple of 8 (13 becomes 16).
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
    int initialSize = ImageUtil.computeSampleSize(options, minSideLength, maxNumOfPixels);

    int roundedSize;
    if (initialSize <= 8) {
      roundedSize = 1;
      while (roundedSize < initialSize) {
        roundedSize <<= 1;
      }
    } else {
      roundedSize = (initialSize + 7) / 8 * 8;
    }

    return roundedSize;
  }

  /**
   * -1 means no limit for either argument. lowerBound is the smallest factor keeping the pixel
   * count within maxNumOfPixels; upperBound is the largest keeping both sides at least
   * minSideLength, or 128.
   */
  private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
    double w = options.outWidth;
    double h = options.outHeight;

    int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));
    int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));

    if (upperBound < lowerBound) {
      // return the larger one when there is no overlapping zone.
      return lowerBound;
    }

    // The calls here and in ImageFileUtil pass minSideLength -1, so they take the lowerBound
    // branch.
    if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
      return 1;
    } else if (minSideLength == -1) {
      return lowerBound;
    } else {
      return upperBound;
    }
  }
}
