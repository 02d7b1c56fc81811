// Stand-in for ActivityOptionsICS (com.kale.activityoptions.ActivityCompatICS), which no registry serves.
package com.kale.activityoptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Starts an activity carrying the transition options in its extras, without the system animation. */
public final class ActivityCompatICS {

    private ActivityCompatICS() {
    }

    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        if (options != null) {
            intent.putExtras(options);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
