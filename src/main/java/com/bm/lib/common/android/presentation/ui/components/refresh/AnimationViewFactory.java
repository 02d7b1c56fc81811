/*
 * Builds the header and footer animation views; both are RefreshAnimationView instances that
 * differ only in the name label passed to setViewName.
 */
package com.bm.lib.common.android.presentation.ui.components.refresh;

import android.content.Context;

public class AnimationViewFactory {

    public static IAnimationView createHeader(Context context) {
        return new RefreshAnimationView(context).setViewName("AnimationViewV2-header");
    }

    public static IAnimationView createFooter(Context context) {
        return new RefreshAnimationView(context).setViewName("AnimationViewV2-footer");
    }
}
