/*
 * An AspectJ AroundClosure whose run ignores its arguments and calls
 * AddressListActivity.refresh_aroundBody0. It passes the activity from state[0], state[1] unboxed
 * to a boolean through Conversions, and the JoinPoint from state[2], then returns null.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RefreshAddressListClosure extends AroundClosure {
    public RefreshAddressListClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AddressListActivity.refresh_aroundBody0((AddressListActivity)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
