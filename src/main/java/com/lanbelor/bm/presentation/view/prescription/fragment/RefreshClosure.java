/*
 * Around-closure that unpacks its saved state (the fragment, a boxed boolean and the join point)
 * and calls BranchStoreListFragment.refresh_aroundBody0 with them, returning null.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RefreshClosure extends AroundClosure {

    public RefreshClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BranchStoreListFragment.refresh_aroundBody0((BranchStoreListFragment)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
