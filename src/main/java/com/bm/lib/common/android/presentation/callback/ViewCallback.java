/*
 * Listener that receives the view that was clicked.
 */
package com.bm.lib.common.android.presentation.callback;

import android.view.View;

public interface ViewCallback {

    void onViewClicked(View clickedView);
}
