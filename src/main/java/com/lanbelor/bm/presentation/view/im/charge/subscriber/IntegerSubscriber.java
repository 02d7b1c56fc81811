/*
 * Adapts an Action1 of Integer to an Rx subscriber whose completion and errors are logged by
 * LoggingSubscriber.
 */
package com.lanbelor.bm.presentation.view.im.charge.subscriber;

import rx.functions.Action1;

public class IntegerSubscriber extends LoggingSubscriber {

    private final Action1<Integer> action;

    @Override
    public void onNext(Object o) {
        // Each item is cast to Integer; any other type throws ClassCastException.
        dispatch((Integer)o);
    }

    private IntegerSubscriber(Action1<Integer> action) {
        this.action = action;
    }

    public static IntegerSubscriber of(Action1<Integer> action) {
        return new IntegerSubscriber(action);
    }

    public void dispatch(Integer i) {
        // With a null action, each dispatched value is ignored.
        if (action != null)
            action.call(i);
    }
}
