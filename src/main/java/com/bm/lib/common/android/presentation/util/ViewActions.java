/*
 * Factories for RxAction and Rx.Action objects that apply a bound value to a view: layout size,
 * click listener, adapter, visibility, enabled, selected, checked and text, plus image loads
 * through Picasso. Each factory returns a new action holding only its factory arguments, whose
 * call gets the target view and the current value; invert and combine wrap other actions. The
 * image actions take the context from the view, trim URL strings and fall back to a placeholder
 * resource when the value is blank.
 */
package com.bm.lib.common.android.presentation.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.ogaclejapan.rx.binding.Rx;
import com.ogaclejapan.rx.binding.RxAction;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ViewActions {
  private static final String logTag = "CustomActions";


  /**
   * Writes into the view's existing LayoutParams and sets them again so a new layout pass is
   * requested; the view must already have LayoutParams, for example from being inflated in a
   * layout.
   */
  public static <T extends View> RxAction<T, LayoutSize> setLayoutSize() {
    return new RxAction<T, LayoutSize>() {
      @Override public void call(T view, LayoutSize layoutSize) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = layoutSize.width;
        params.height = layoutSize.height;
        view.setLayoutParams(params);
      }
    };
  }


  public static <T extends View> RxAction<T, View.OnClickListener> setOnClickListener() {
    return new RxAction<T, View.OnClickListener>() {
      @Override public void call(T view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
      }
    };
  }

  public static <T extends ListView> Rx.Action<T, ? super BaseAdapter> setAdapter() {
    return new RxAction<T, BaseAdapter>() {
      @Override public void call(T view, BaseAdapter adapter) {
        view.setAdapter(adapter);
      }
    };
  }


  /**
   * Uses the library's no_head drawable as placeholder, and the image comes out circular.
   */
  public static <T extends ImageView> RxAction<T, String> loadDefaultHead() {
    return loadImageWithPlaceholder(R.drawable.no_head);
  }

  /**
   * Non-blank URLs are always cropped to a circle by CircleTransformation; placeholderId covers
   * blank, loading and error.
   */
  public static <T extends ImageView> RxAction<T, String> loadImageWithPlaceholder(final int placeholderId) {
    return new RxAction<T, String>() {
      @Override public void call(T view, String urlStr) {

        Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);

        if (CommonUtils.isBlank(urlStr)) {
          view.setImageResource(placeholderId);
        } else {
          Picasso.with(view.getContext()).load(urlStr.trim()).placeholder(placeholderId).error(placeholderId).fit()
            .transform(new CircleTransformation(view.getContext())).centerCrop().into(view);
        }
      }
    };
  }

  /**
   * Same circular crop as loadImageWithPlaceholder, with borderWidth and borderColor passed to the
   * CircleTransformation.
   */
  public static <T extends ImageView> RxAction<T, String> loadImageWithTransform(final int placeholderId, final float borderWidth, final int borderColor) {
    return new RxAction<T, String>() {
      @Override public void call(T view, String urlStr) {

        Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);

        if (CommonUtils.isBlank(urlStr)) {
          view.setImageResource(placeholderId);
        } else {
          Picasso.with(view.getContext()).load(urlStr.trim()).placeholder(placeholderId).error(placeholderId).fit()
            .transform(new CircleTransformation(view.getContext()).setBorderWidth(borderWidth).setBorderColor(borderColor)).centerCrop().into(view);
        }
      }
    };
  }


  /**
   * A blank value starts no request and leaves the view's current image unchanged.
   */
  public static <T extends ImageView> RxAction<T, String> loadImageIfPresent() {
    return new RxAction<T, String>() {
      @Override public void call(T view, String urlStr) {

        Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);

        if (!CommonUtils.isBlank(urlStr)) {
          Picasso.with(view.getContext()).load(urlStr.trim()).fit().centerCrop().into(view);
        }
      }
    };
  }


  /**
   * Rectangular counterpart of loadImageWithPlaceholder: fit and centerCrop with no
   * transformation.
   */
  public static <T extends ImageView> RxAction<T, String> loadImageWithErrorPlaceholder(final int placeholderId) {
    return new RxAction<T, String>() {
      @Override public void call(T view, String urlStr) {

        Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);

        if (CommonUtils.isBlank(urlStr)) {
          view.setImageResource(placeholderId);
        } else {
          Picasso.with(view.getContext()).load(urlStr.trim()).fit().centerCrop().placeholder(placeholderId).error(placeholderId).into(view);
        }
      }
    };
  }


  /**
   * Takes a File instead of a URL; a null or missing file shows the placeholder without any
   * request.
   */
  public static <T extends ImageView> RxAction<T, File> loadFileImage(final int placeholderId) {
    return new RxAction<T, File>() {
      @Override public void call(T view, File file) {

        Debugger.printLog(logTag, "Picasso load image:" + file, Log.INFO);

        if (file == null || !file.exists()) {
          view.setImageResource(placeholderId);
        } else {
          Picasso.with(view.getContext()).load(file).fit().centerCrop()
            .placeholder(placeholderId).error(placeholderId)
            .into(view);
        }
      }
    };
  }

  /**
   * Rounds corners with RadiusTransformation; placeholderId covers blank, loading and error.
   */
  public static <T extends ImageView> RxAction<T, String> loadImageWithRadius(final int radius, final int placeholderId) {
    return new RxAction<T, String>() {
      @Override public void call(T view, String urlStr) {

        Debugger.printLog(logTag, "Picasso load image:" + urlStr, Log.INFO);

        if (CommonUtils.isBlank(urlStr)) {
          view.setImageResource(placeholderId);
        } else {
          Picasso.with(view.getContext()).load(urlStr.trim()).fit().centerCrop().placeholder(placeholderId).error(placeholderId).transform(new RadiusTransformation(view.getContext(), radius)).into(view);
        }
      }
    };
  }

  /**
   * A value naming an existing local file passes through unchanged; any other non-null value is
   * resolved with CommonUtils.decodeUrlBlocking and decodePrefix before the circular load; null
   * goes straight to loadImageWithPlaceholder.
   */
  public static <T extends ImageView> RxAction<T, String> loadImageOrDownload(final int placeholderId, String decodePrefix) {
    return new RxAction<T, String>() {
      @Override public void call(T view, String aliasOrUrl) {

        String realUrl = aliasOrUrl;
        if (aliasOrUrl != null && !new File(aliasOrUrl).exists()) {
          realUrl = CommonUtils.decodeUrlBlocking(decodePrefix, aliasOrUrl);
        }
        loadImageWithPlaceholder(placeholderId).call(view, realUrl);
      }
    };
  }

  /**
   * Alias of bindVisibility.
   */
  public static <T extends View> RxAction<T, Boolean> setVisibility() {
    return bindVisibility();
  }

  /**
   * Alias of bindEnabled.
   */
  public static <T extends View> RxAction<T, Boolean> setEnabled() {
    return bindEnabled();
  }

  /**
   * true shows the view and false uses GONE, so the hidden view takes no layout space; a null
   * Boolean throws on unboxing.
   */
  public static <T extends View> RxAction<T, Boolean> bindVisibility() {
    return new RxAction<T, Boolean>() {
      @Override public void call(T target, Boolean visible) {
        if (visible) {
          target.setVisibility(View.VISIBLE);
        } else {
          target.setVisibility(View.GONE);
        }
      }
    };
  }

  /**
   * Reverse of bindVisibility: true hides with GONE and false shows.
   */
  public static <T extends View> RxAction<T, Boolean> bindVisibilityInverted() {
    return new RxAction<T, Boolean>() {
      @Override public void call(T target, Boolean visible) {
        if (visible) {
          target.setVisibility(View.GONE);
        } else {
          target.setVisibility(View.VISIBLE);
        }
      }
    };
  }

  public static <T extends View> RxAction<T, Boolean> bindEnabled() {
    return new RxAction<T, Boolean>() {
      @Override public void call(T target, Boolean enabled) {
        target.setEnabled(enabled);
      }
    };
  }

  public static <T extends View> RxAction<T, Boolean> bindSelected() {
    return new RxAction<T, Boolean>() {
      @Override public void call(T target, Boolean selected) {
        target.setSelected(selected);
      }
    };
  }

  /**
   * Mapping null to the empty string lets a cleared value blank the view.
   */
  public static <T extends TextView> RxAction<T, ? super CharSequence> bindText() {
    return new RxAction<T, CharSequence>() {
      @Override public void call(T textView, CharSequence text) {
        if (text == null) {
          text = "";
        }
        textView.setText(text);
      }
    };
  }

  /**
   * 适合{@link RxAction<T, Boolean>}类型
   */
  public static <T> RxAction<T, Boolean> invert(final RxAction<T, Boolean> action) {
    // Negates the value before delegating, so invert(bindVisibility()) acts like
    // bindVisibilityInverted.
    return new RxAction<T, Boolean>() {
      @Override public void call(T val, Boolean bool) {
        action.call(val, !bool);
      }
    };
  }

  public static <T extends Checkable> RxAction<T, Boolean> bindChecked() {
    return new RxAction<T, Boolean>() {
      @Override public void call(T target, Boolean checked) {
        target.setChecked(checked);
      }
    };
  }

  /**
   * Calls each action in argument order with the same target and value; a null array does nothing,
   * while a null element throws when it is reached.
   */
  @SafeVarargs
  public static <T, V> Rx.Action<T, V> combine(final Rx.Action<T, V>... actions) {
    return new Rx.Action<T, V>() {
      @Override public void call(T val, V arg) {
        if (actions == null) {
          return;
        }

        for (Rx.Action<T, V> action : actions) {
          action.call(val, arg);
        }
      }
    };
  }


  /**
   * Value consumed by setLayoutSize; the only constructor overwrites the WRAP_CONTENT defaults, so
   * pass pixel sizes or LayoutParams constants explicitly.
   */
  public static class LayoutSize {
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public LayoutSize(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }
}
