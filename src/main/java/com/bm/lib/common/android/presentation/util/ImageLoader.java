/*
 * Static helpers that start a Picasso load of a trimmed URL string into an ImageView, each logging
 * the URL first. They differ only in the Picasso chain: fit and centerCrop, rounded-corner or
 * circular transformations, and placeholder or error drawables. On a blank URL some variants leave
 * the view untouched, while the placeholder variants set the placeholder resource directly and
 * start no request.
 */
package com.bm.lib.common.android.presentation.util;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.Log;
import android.widget.ImageView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.squareup.picasso.Picasso;

public class ImageLoader {
  private static final String logTag = "ImageLoader";


  /**
   * No fit or crop here, so the image keeps its decoded size; errorId is shown only on failure,
   * with nothing shown while loading.
   */
  public static void loadImageWithError(Context mContext, String urlStr, ImageView imageView, int errorId) {
    Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);

    // The blank check comes before trimming, so a URL with surrounding spaces still loads.
    if (!CommonUtils.isBlank(urlStr)) {
      Picasso.with(mContext).load(urlStr.trim()).error(errorId)
        .into(imageView);
    }
  }

  public static void loadImageCropped(Context mContext, String urlStr, ImageView imageView) {
    Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);
    if (!CommonUtils.isBlank(urlStr)) {
      Picasso.with(mContext).load(urlStr.trim()).fit().centerCrop().into(imageView);
    }
  }

  /**
   * Delegates unchanged to loadImagePlaceholder.
   */
  public static void loadImage(Context mContext, String urlStr, ImageView imageView, int placeholderId) {
    loadImagePlaceholder(mContext, urlStr, imageView, placeholderId);
  }

  /**
   * One drawable serves for a blank URL, while loading and on error.
   */
  public static void loadImagePlaceholder(Context mContext, String urlStr, ImageView imageView, int placeholderId) {
    Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);

    if (CommonUtils.isBlank(urlStr)) {
      imageView.setImageResource(placeholderId);
    } else {
      Picasso.with(mContext).load(urlStr.trim()).fit().centerCrop()
        .placeholder(placeholderId).error(placeholderId)
        .into(imageView);
    }
  }

  /**
   * Corners are rounded by RadiusTransformation with raduis; placeHolderId covers the blank,
   * loading and error states.
   */
  public static void loadImageRounded(Context mContext, String urlStr, ImageView imageView, int raduis, int placeHolderId) {
    Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);

    if (CommonUtils.isBlank(urlStr)) {
      imageView.setImageResource(placeHolderId);
    } else {
      Picasso.with(mContext).load(urlStr.trim()).fit()
        .transform(new RadiusTransformation(mContext, raduis))
        .centerCrop().placeholder(placeHolderId).error(placeHolderId).into(imageView);
    }
  }


  /**
   * Same rounding as loadImageRounded but with no placeholder, so a blank URL keeps the view's
   * current image.
   */
  public static void loadImageWithRadius(Context mContext, String urlStr, ImageView imageView, int raduis) {
    Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);
    if (!CommonUtils.isBlank(urlStr)) {
      Picasso.with(mContext).load(urlStr.trim()).fit().transform(new RadiusTransformation(mContext, raduis)).centerCrop().into(imageView);
    }
  }

  /**
   * Crops to a circle using CircleTransformation with its default border settings.
   */
  public static void loadImageWithBorder(Context mContext, String urlStr, ImageView imageView) {
    Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);
    if (!CommonUtils.isBlank(urlStr)) {
      Picasso.with(mContext).load(urlStr.trim()).fit()
        .transform(new CircleTransformation(mContext)).centerCrop().into(imageView);
    }
  }

  public static void loadImageWithBorderPlaceholder(Context mContext, String urlStr, ImageView imageView, int placeholderId) {
    Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);

    if (CommonUtils.isBlank(urlStr)) {
      imageView.setImageResource(placeholderId);
    } else {
      Picasso.with(mContext).load(urlStr.trim()).fit()
        .placeholder(placeholderId).error(placeholderId)
        .transform(new CircleTransformation(mContext)).centerCrop().into(imageView);
    }
  }

  /**
   * strokeWidth and color go to the CircleTransformation; placeholderId is used for blank URLs and
   * while loading, but no error drawable is set.
   */
  public static void loadImageWithBorderColor(Context mContext, String urlStr, ImageView imageView, int placeholderId, float strokeWidth, @ColorInt int color) {
    Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);

    if (CommonUtils.isBlank(urlStr)) {
      imageView.setImageResource(placeholderId);
    } else {
      Picasso.with(mContext).load(urlStr.trim()).fit()
        .placeholder(placeholderId)
        .transform(new CircleTransformation(mContext).setBorderWidth(strokeWidth).setBorderColor(color)).centerCrop().into(imageView);
    }
  }
}
