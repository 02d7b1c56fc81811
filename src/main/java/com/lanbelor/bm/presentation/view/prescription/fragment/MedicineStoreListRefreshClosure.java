/*
 * Around-closure that unpacks its saved state and calls
 * MedicineStoreListFragment.doRefresh_aroundBody0 with it, returning null.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MedicineStoreListRefreshClosure extends AroundClosure {
    public MedicineStoreListRefreshClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        {
            // The state slots are in a fixed order: fragment at index 0, boxed boolean at 1, join
            // point at 2.
            MedicineStoreListFragment.doRefresh_aroundBody0((MedicineStoreListFragment)state[0],Conversions.booleanValue(state[1]),(JoinPoint)state[2]);
        }
        return null;
    }
}
