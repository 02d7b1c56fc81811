/*
 * Unpacks the closure state, with the PurchaseWayActivity in slot 0 and the JoinPoint in slot 1,
 * and passes both to applyStore_aroundBody0. It ignores args and always returns null.
 */
package com.lanbelor.bm.presentation.view.prescription.impl

import org.aspectj.runtime.internal.AroundClosure

/**
 * AspectJ around closure that runs the original body of applyStore.
 */
public class ApplyStoreClosure(state: Array<Any?>?) : AroundClosure(state) {

    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        val props0 = state[0] as com.lanbelor.bm.presentation.view.prescription.impl.PurchaseWayActivity
        val props1 = state[1] as org.aspectj.lang.JoinPoint
        com.lanbelor.bm.presentation.view.prescription.impl.PurchaseWayActivity.applyStore_aroundBody0(props0, props1)
        return null
    }
}
