package com.bm.lib.common.android.navigation.action;

import android.app.Activity;

/**
 * activity launcher interface
 */

public interface ActivityLauncher {

    /**
     * launch from the given activity
     */
    public void launch(Activity activity);

}
