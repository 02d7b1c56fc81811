/*
 * Lets a caller register one no-argument Callback for the implementer to run later.
 */
package com.lanbelor.bm.presentation.view.im.charge;

public interface CallbackRegistry {
    void setCallback(Callback callback);

    interface Callback {
        void run();
    }
}
