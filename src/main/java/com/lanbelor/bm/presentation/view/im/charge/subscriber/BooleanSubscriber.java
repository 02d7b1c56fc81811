/*
 * Adapts an Action1 of Boolean to an Rx subscriber whose completion and errors are logged by
 * LoggingSubscriber.
 */
package com.lanbelor.bm.presentation.view.im.charge.subscriber;

import rx.functions.Action1;

public class BooleanSubscriber extends LoggingSubscriber {

    private final Action1<Boolean> action;

    @Override
    public void onNext(Object o) {
        // Each emitted item is cast to Boolean; an item of another type throws ClassCastException
        // here.
        dispatch((Boolean) o);
    }

    private BooleanSubscriber(Action1<Boolean> action) {
        this.action = action;
    }

    public static BooleanSubscriber of(Action1<Boolean> action) {
        return new BooleanSubscriber(action);
    }

    public void dispatch(Boolean d) {
        // With a null action, items are accepted and dropped.
        if (action != null)
            action.call(d);
    }
}
