/*
 * Single-method listener that receives a Drawable once it has been loaded.
 */
package com.bm.lib.common.android.presentation.callback;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {

    void onDrawableLoaded(Drawable drawable);
}
