/*
 * Resolves Android URIs to file-system paths and rewrites photo files for later use.
 * getPathFromUri dispatches on the kind of URI: document URIs from known providers are decoded
 * with getDocumentId and, for downloads and media, looked up through queryDataColumn; other
 * content URIs are queried directly and file URIs return their path. resizeImageFile reads the
 * EXIF rotation, decodes the image down-sampled through ImageUtil.calculateInSampleSize, rotates
 * it with rotateBitmap and writes it back over the same file.
 */
package com.bm.lib.common.android.presentation.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageFileUtil {
  private static final String logTag = null;
  /**
   * Space-separated list of authorities; isDocumentUri checks it with a substring test rather than
   * splitting it.
   */
  private static final String DOCUMENT_AUTHORITIES = "com.android.providers.media.documents "
    + "com.android.externalstorage.documents " + "com.android.providers.downloads.documents "
    + "com.android.providers.media.documents";
  private static final String EMPTY_STRING = "";

  /**
   * 将uri转化为路径格式,几种格式都可以转换
   */
  public static String getPathFromUri(Context context, Uri uri) {
    String result = null;

    // Document URIs exist only from KitKat on, so older versions go straight to the scheme checks.
    final boolean APAT_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    if (APAT_KITKAT && isDocumentUri(uri)) {
      if (isExternalStorageDocument(uri)) {
        String docId = getDocumentId(uri);
        // Ids look like type:rest, e.g. "primary:DCIM/a.jpg" gives type primary and the path
        // DCIM/a.jpg under external storage; any other volume type leaves result null.
        String[] split = docId.split(":");
        String type = split[0];
        if ("primary".equalsIgnoreCase(type)) {
          result = Environment.getExternalStorageDirectory() + "/" + split[1];
        }
      } else if (isDownloadsDocument(uri)) {
        final String id = getDocumentId(uri);
        // The downloads id is parsed as a number and appended to the public downloads URI; an id
        // that is not numeric throws NumberFormatException.
        final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

        result = queryDataColumn(context, contentUri, null, null);
      } else if (isMediaDocument(uri)) {
        String docId = getDocumentId(uri);
        String[] split = docId.split(":");
        String type = split[0];

        Uri contentUri = null;
        if ("image".equals(type)) {
          contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if ("video".equals(type)) {
          contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
          contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }

        // The part after the colon is the media row _id, matched in the chosen collection; an
        // unknown type has no collection and gives null.
        final String selection = "_id=?";
        final String[] selectionArgs = {split[1]};
        result = contentUri == null ? null : queryDataColumn(context, contentUri, selection, selectionArgs);
      }
    } else if ("content".equalsIgnoreCase(uri.getScheme())) {
      if (isGooglePhotosUri(uri)) {
        result = uri.getLastPathSegment();
      } else {
        result = queryDataColumn(context, uri, null, null);
      }
    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
      result = uri.getPath();
    }
    return result;
  }

  /**
   * Reads the DATA column of the first matching row, or returns null when there is no cursor or no
   * row; the finally block closes the cursor on every path.
   */
  public static String queryDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {
    Cursor cursor = null;
    final String column = MediaStore.Images.Media.DATA;
    final String[] projection = {column};

    try {
      cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
      if (cursor == null || !cursor.moveToFirst()) {
        return null;
      }
      return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  private static boolean isExternalStorageDocument(Uri uri) {
    return "com.android.externalstorage.documents".equals(uri.getAuthority());
  }

  private static boolean isDownloadsDocument(Uri uri) {
    return "com.android.providers.downloads.documents".equals(uri.getAuthority());
  }

  private static boolean isMediaDocument(Uri uri) {
    return "com.android.providers.media.documents".equals(uri.getAuthority());
  }

  private static boolean isGooglePhotosUri(Uri uri) {
    return "com.google.android.apps.photos.content".equals(uri.getAuthority());
  }

  /**
   * Returns the second segment of a /document/<id> path, throwing IllegalArgumentException for
   * fewer than two segments or a first segment other than "document".
   */
  public static String getDocumentId(Uri documentUri) {
    final List<String> paths = documentUri.getPathSegments();
    if (paths.size() < 2) {
      throw new IllegalArgumentException("Not a document: " + documentUri);
    }
    if (!"document".equals(paths.get(0))) {
      throw new IllegalArgumentException("Not a document: " + documentUri);
    }
    return paths.get(1);
  }

  /**
   * Applies the same shape check as getDocumentId plus the authority list, so a true result means
   * getDocumentId will not throw.
   */
  public static boolean isDocumentUri(Uri documentUri) {
    final List<String> paths = documentUri.getPathSegments();
    Log.v(logTag, "paths[" + paths + "]");
    if (paths.size() >= 2 && "document".equals(paths.get(0))) {
      return DOCUMENT_AUTHORITIES.contains(documentUri.getAuthority());
    } else {
      return false;
    }
  }

  /**
   * Maps the EXIF orientation tag to 90, 180 or 270 degrees; every other orientation, including
   * mirrored ones, and any read failure give 0.
   */
  static public int getExifRotation(String filepath) {
    int degrees = 0;

    try {
      ExifInterface exif = new ExifInterface(filepath);

      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

      switch (orientation) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        degrees = 90;
        break;
      case ExifInterface.ORIENTATION_ROTATE_180:
        degrees = 180;
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        degrees = 270;
        break;
      default:
        break;
      }

    } catch (IOException e) {
      e.printStackTrace();
    }

    return degrees;
  }

  /**
   * Returns a filtered bitmap rotated by degrees; width and height swap for 90 or 270.
   */
  static public Bitmap rotateBitmap(int degrees, Bitmap bmp) {
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    Debugger.printSimpleLog("" + degrees);
    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    return bmp;
  }

  public static void resizeImageFile(File photo) {
    int degrees = getExifRotation(photo.getPath());

    // A budget of 480,000 pixels: a 4000x3000 photo gives ceil(sqrt(12,000,000/480,000)) = 5,
    // rounded up to a sample size of 8, decoding to 500x375.
    int maxScaledImageSize = 800 * 600;
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // The first pass fills only outWidth and outHeight; no pixels are decoded.
    opts.inJustDecodeBounds = true;

    Bitmap origBitmap = BitmapFactory.decodeFile(photo.getPath(), opts);

    int width = opts.outWidth;
    int height = opts.outHeight;
    if (width * height > maxScaledImageSize) {
      opts.inSampleSize = ImageUtil.calculateInSampleSize(opts, -1, maxScaledImageSize);
    } else {
      opts.inSampleSize = 1;
    }
    Log.v(logTag, "opts.inSampleSize:" + opts.inSampleSize);
    opts.inJustDecodeBounds = false;
    origBitmap = BitmapFactory.decodeFile(photo.getPath(), opts);
    origBitmap = rotateBitmap(degrees, origBitmap);

    try {
      // Overwrites the source file with a PNG at quality 100 whatever its original format; any
      // exception is printed and swallowed.
      FileOutputStream fos = new FileOutputStream(photo);
      origBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      fos.flush();
      fos.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
