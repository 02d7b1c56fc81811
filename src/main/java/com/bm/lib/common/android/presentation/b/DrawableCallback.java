package com.bm.lib.common.android.presentation.b;

import android.graphics.drawable.Drawable;

/**
 * Notified with the Drawable once loading has finished.
 */
public interface DrawableCallback {

    void onDrawableLoaded(Drawable drawable);
}
