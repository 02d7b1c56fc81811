// Stand-in for ActivityOptionsICS (com.kale.activityoptions.ActivityOptionsCompatICS), which no registry serves.
package com.kale.activityoptions;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Scene-transition options for devices before Lollipop: the shared views' ids and bounds. */
public class ActivityOptionsCompatICS {

    public static final String KEY_SHARED_ELEMENT_IDS = "kale:activityOptions:sharedElementIds";
    public static final String KEY_SHARED_ELEMENT_BOUNDS = "kale:activityOptions:sharedElementBounds";
    public static final String KEY_IS_IN_THE_SCREEN = "kale:activityOptions:isInTheScreen";

    protected List<Rect> mSharedElementBounds = new ArrayList<>();
    protected List<Integer> mSharedElementIds = new ArrayList<>();

    protected ActivityOptionsCompatICS() {
    }

    /** Records, for each pair (view, target view id), the id and the view's visible bounds. */
    public static ActivityOptionsCompatICS makeSceneTransitionAnimation(Activity activity, Pair... sharedElements) {
        ActivityOptionsCompatICS options = new ActivityOptionsCompatICS();
        if (sharedElements != null) {
            for (Pair pair : sharedElements) {
                View view = (View) pair.first;
                Rect bounds = new Rect();
                view.getGlobalVisibleRect(bounds);
                options.mSharedElementBounds.add(bounds);
                options.mSharedElementIds.add((Integer) pair.second);
            }
        }
        return options;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_IN_THE_SCREEN, true);
        bundle.putIntegerArrayList(KEY_SHARED_ELEMENT_IDS, new ArrayList<>(mSharedElementIds));
        bundle.putParcelableArrayList(KEY_SHARED_ELEMENT_BOUNDS, new ArrayList<>(mSharedElementBounds));
        return bundle;
    }
}
