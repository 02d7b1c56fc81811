/*
 * Stores actions in an ArrayList in insertion order and names itself "default".
 */
package com.lanbelor.bm.push.action.strategy;

import com.bm.lib.common.android.navigation.action.IAction;

import java.util.ArrayList;
import java.util.List;

public class ActionListStrategy extends AbstractStrategy {
    private List<IAction> actions = new ArrayList<>();

    @Override
    public IAction actionAt(int index) {
        // An index outside 0 to actionCount()-1 throws IndexOutOfBoundsException, as ArrayList.get
        // does.
        return actions.get(index);
    }

    @Override
    public int actionCount() {
        return actions == null ? 0 : actions.size();
    }

    @Override
    public String getName() {
        return "default";
    }

    @Override
    public void addAction(IAction action) {
        actions.add(action);
    }
}
