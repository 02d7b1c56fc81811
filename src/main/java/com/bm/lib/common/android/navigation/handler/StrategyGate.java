package com.bm.lib.common.android.navigation.handler;

/**
 * tells whether a strategy is supported
 */

public interface StrategyGate {
    /**
     * Takes no argument; the answer depends only on the implementing object.
     */
    public boolean supportStrategy();
}
