/*
 * Declares a handler that reports whether it supports an action and carries that action out.
 */
package com.bm.lib.common.android.navigation.handler;

import com.bm.lib.common.android.navigation.action.IAction;

/**
 * handle actions
 */

public interface ActionHandler {
    public void doAction(IAction action);

    public boolean supportAction(IAction action);
}
