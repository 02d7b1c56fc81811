/*
 * Starts an activity with a shared-element transition. Below Lollipop it goes through the
 * ActivityOptionsCompatICS library, with bounds from SharedBoundsOptionsCompat. On Lollipop and
 * later it uses the platform scene transition, where each shared view's id is turned into its R.id
 * field name to serve as the transition name. The platform path launches from the outermost parent
 * activity.
 */
package com.bm.lib.common.android.presentation.ui.transition;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.support.v4.util.Pair;
import android.view.View;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.kale.activityoptions.ActivityCompatICS;
import com.kale.activityoptions.ActivityOptionsCompatICS;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SceneAnimationCompat {
    private static final String TAG = "SceneAnimationCompat";

    @SafeVarargs
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void startSharedElementActivity(Activity activity, Intent intent, Pair<View, Integer>... sharedElements) {
        if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            ActivityOptionsCompatICS options = SharedBoundsOptionsCompat.makeBoundsOptions(activity, sharedElements);
            ActivityCompatICS.startActivity(activity, intent, options.toBundle());
        } else {

            Activity rootActivity = SceneAnimationCompat.getRootActivity(activity);
            List<android.util.Pair<View, String>> transitions = new ArrayList<>();
            // A null or empty array yields an empty transition list.
            if (sharedElements != null && sharedElements.length > 0) {
                for (Pair<View, Integer> sharedElement : sharedElements) {
                    String viewIdName = getViewIdName(sharedElement.second);
                    android.util.Pair<View, String> pair = android.util.Pair.create(sharedElement.first, viewIdName);
                    transitions.add(pair);
                }
            }
            ActivityOptions options = ActivityOptions
                    .makeSceneTransitionAnimation(rootActivity, CommonUtils.cast(transitions.toArray(new android.util.Pair[transitions.size()])));
            rootActivity.startActivity(intent, options.toBundle());
        }

    }

    private static Activity getRootActivity(Activity host) {
        // Follows getParent recursively, so a nested child activity resolves to the top-level one.
        if (host.getParent() != null) {
            return getRootActivity(host.getParent());
        }
        return host;
    }

    private static String getViewIdName(Integer viewID) {
        // Linear scan of this library's R.id fields; each value is turned into a string and parsed
        // back before comparing with viewID. A field that can't be read or parsed is printed and
        // skipped, and an id with no match yields an empty string as the name.
        Field[] fields = R.id.class.getFields();
        for (Field f : fields) {
            try {
                if (Integer.valueOf(f.get(R.id.class) + "").equals(viewID)) {
                    return f.getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
