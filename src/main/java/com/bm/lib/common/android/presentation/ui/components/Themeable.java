/*
 * Declares the setters a themeable component accepts: a color int, an activity to attach and a
 * title string.
 */
package com.bm.lib.common.android.presentation.ui.components;

import android.app.Activity;
import android.support.annotation.ColorInt;

public interface Themeable {

    void setColor(@ColorInt int color);

    void attachActivity(Activity activity);

    void setTitle(String title);
}
