/*
 * An AspectJ AroundClosure whose run ignores its arguments and calls
 * EditAddressActivity.onLocation_aroundBody0 with the activity and JoinPoint held in state[0] and
 * state[1]; it returns null.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EditAddressLocationClosure extends AroundClosure {
    public EditAddressLocationClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EditAddressActivity.onLocation_aroundBody0((EditAddressActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
