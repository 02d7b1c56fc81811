/*
 * Base Destination that replays its actions through an injected ActionHandler. navigate reads
 * actionCount once, then fetches each action by index and forwards it only if the handler reports
 * support, skipping the others without notice. Subclasses supply the action storage.
 */
package com.lanbelor.bm.push.action.strategy;

import android.content.Context;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.navigation.destination.Destination;
import com.bm.lib.common.android.navigation.action.IAction;
import com.bm.lib.common.android.navigation.handler.ActionHandler;

public abstract class AbstractStrategy implements Destination {
    private static final String TAG = "AbstractStrategy";

    private ActionHandler navigator;

    @Override
    public void navigate(Context context) {
        Debugger.printLog(TAG, "support:" + navigator, Log.ASSERT);
        for (int i = 0, size = actionCount(); i < size; i++) {
            IAction action = actionAt(i);
            Debugger.printLog(TAG, "action:" + action, Log.ASSERT);
            // setActionHandler must be called first: with no handler this call fails as soon as
            // there is one action.
            if (navigator.supportAction(action)) {
                navigator.doAction(action);
            }
        }
    }

    @Override
    public void setActionHandler(ActionHandler navigator) {
        this.navigator = navigator;
    }
}
