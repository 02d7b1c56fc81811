/*
 * Debugger.write builds one per call with state {log, joinPoint}; run ignores its args parameter
 * and passes those two state values to Debugger.writeBody.
 */
package com.bm.lib.common.android.common;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure that runs the body of Debugger.write
 */
public class WriteLogClosure extends AroundClosure {
    public WriteLogClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state= this.state;
        String log = (String) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        Debugger.writeBody(log,joinPoint);
        return null;
    }
}
