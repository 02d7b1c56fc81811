/*
 * An AspectJ around closure whose run ignores its arguments and calls
 * OrderWriteActivity.location_aroundBody0 with the two objects stored in its state, returning
 * null.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocationAroundClosure extends AroundClosure {
    public LocationAroundClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        // Proceeds with the original location body of OrderWriteActivity
        Object[] state = this.state;
        // state[0] must be the OrderWriteActivity and state[1] its JoinPoint, or these casts
        // throw.
        OrderWriteActivity.location_aroundBody0((OrderWriteActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
