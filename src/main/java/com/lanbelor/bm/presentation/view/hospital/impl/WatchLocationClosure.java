/*
 * AspectJ around closure: run calls RecommendHospital.watchLocation_aroundBody0 with the instance
 * in state[0] and the join point in state[1], then returns null.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WatchLocationClosure extends AroundClosure {
    public WatchLocationClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object localThis = state[0];
        RecommendHospital.watchLocation_aroundBody0((RecommendHospital) localThis, (JoinPoint) state[1]);
        return null;
    }
}
