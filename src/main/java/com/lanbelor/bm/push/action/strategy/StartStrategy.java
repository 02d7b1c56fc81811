/*
 * Same list storage as ActionListStrategy, reporting the name "start" instead.
 */
package com.lanbelor.bm.push.action.strategy;

/**
 * 启动Activity Strategy
 *
 */
public class StartStrategy extends ActionListStrategy {
    @Override
    public String getName() {
        return "start";
    }
}
