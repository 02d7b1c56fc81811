package com.bm.lib.common.android.navigation.destination;

import android.content.Context;

import com.bm.lib.common.android.navigation.action.IAction;
import com.bm.lib.common.android.navigation.handler.ActionHandler;

/**
 * Navigation destination holding its actions and the ActionHandler that executes them.
 */
public interface Destination {

    // add an action
    public void addAction(IAction action);

    /**
     * Destinations wait in ActionQueue, which returns them in insertion order; the handler set
     * here executes their actions.
     */
    public void setActionHandler(ActionHandler actionHandler);

    /**
     * navigate
     */
    public void navigate(Context context);

    /**
     * action count
     */
    public int actionCount();

    /**
     * get action at index i
     */
    public IAction actionAt(int i);

    /**
     * get name
     */
    public String getName();
}
