package com.bm.lib.common.android.presentation.adapter.base.attach;

/**
 * 解绑助手
 *
 */

public class DetachHelper{

    /**
     * Detach item.
     * @param item The item.
     */
    public static <K> void detach(K item) {
        // Items that are not Detachable, including null, are ignored.
        if (item instanceof Detachable) {
            ((Detachable) item).detach();
        }
    }
}
