/*
 * Builds compat shared-element options, then overwrites their stored element bounds with each
 * view's on-screen rectangle, in the same order as sharedElements.
 */
package com.bm.lib.common.android.presentation.ui.transition;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.bm.lib.common.android.reflect.Reflector;
import com.kale.activityoptions.ActivityOptionsCompatICS;

import java.lang.reflect.Method;
import java.util.List;

public class SharedBoundsOptionsCompat extends ActivityOptionsCompatICS {


    public static ActivityOptionsCompatICS makeBoundsOptions(Activity source, android.support.v4.util.Pair... sharedElements) {
        ActivityOptionsCompatICS options = ActivityOptionsCompatICS.makeSceneTransitionAnimation(source, sharedElements);
        // Reads the field mSharedElementBounds by reflection; on any failure the exception is
        // printed and the options are returned with their original bounds.
        try {
            // replace the stored bounds with the views' on-screen bounds
            List<Rect> bounds = (List<Rect>) Reflector.getField(options, "mSharedElementBounds");
            bounds.clear();
            for (int i = 0; i < sharedElements.length; i++) {
                bounds.add(getViewBoundsOnScreen((View) sharedElements[i].first));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * Starts from the location-and-size rectangle and lets View.getBoundsOnScreen, looked up
     * reflectively, overwrite it; if the lookup or call fails, the location-based rectangle is
     * returned.
     */
    private static Rect getViewBoundsOnScreen(View view) {
        Rect bounds = getBounds(view);
        try {
            Method viewRect = View.class.getDeclaredMethod("getBoundsOnScreen", Rect.class);
            viewRect.setAccessible(true);
            viewRect.invoke(view, bounds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bounds;
    }

    /**
     * The view's rect on screen from its location and size.
     */
    private static Rect getBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
