/*
 * A ValueAction whose type is fixed to NATIVE_START at construction and whose payload is an
 * ActivityLauncher; its extras start out null.
 */
package com.lanbelor.bm.push.action.item;

import com.bm.lib.common.android.navigation.action.ActivityLauncher;
import com.bm.lib.common.android.navigation.action.IAction;

public class NativeStartAction extends ValueAction<ActivityLauncher> {
    public NativeStartAction(ActivityLauncher value) {
        super(IAction.Type.NATIVE_START, value);
    }
}
