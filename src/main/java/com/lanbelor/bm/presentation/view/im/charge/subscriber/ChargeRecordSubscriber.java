/*
 * Adapts an Action1 of ChargeRecord to an Rx subscriber, so each emitted charge record reaches the
 * action, while LoggingSubscriber logs completion and errors.
 */
package com.lanbelor.bm.presentation.view.im.charge.subscriber;

import com.lanbelor.bm.presentation.view.im.charge.model.ChargeRecord;

import rx.functions.Action1;

public class ChargeRecordSubscriber extends LoggingSubscriber {

    private final Action1<ChargeRecord> action;

    @Override
    public void onNext(Object o) {
        // The cast requires every item to be a ChargeRecord; any other type throws
        // ClassCastException.
        dispatch((ChargeRecord) o);
    }

    private ChargeRecordSubscriber(Action1<ChargeRecord> action) {
        this.action = action;
    }

    public static ChargeRecordSubscriber of(Action1<ChargeRecord> action) {
        return new ChargeRecordSubscriber(action);
    }

    public void dispatch(ChargeRecord d) {
        // When built with a null action, dispatch does nothing.
        if (action != null)
            action.call(d);
    }
}
