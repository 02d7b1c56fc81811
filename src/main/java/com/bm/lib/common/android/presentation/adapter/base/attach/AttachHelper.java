package com.bm.lib.common.android.presentation.adapter.base.attach;

/**
 * 附加助手
 *
 */

public class AttachHelper {

    /**
     * Attach item.
     * @param item The item.
     */
    public static <K> void attach(K item) {
        // Items that are not Attachable, including null, are ignored.
        if (item instanceof Attachable) {
            ((Attachable) item).attach();
        }
    }
}
