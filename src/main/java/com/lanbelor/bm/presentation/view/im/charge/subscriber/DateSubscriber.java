/*
 * Adapts an Action1 of Date to an Rx subscriber whose completion and errors are logged by
 * LoggingSubscriber.
 */
package com.lanbelor.bm.presentation.view.im.charge.subscriber;

import java.util.Date;

import rx.functions.Action1;

public class DateSubscriber extends LoggingSubscriber {

    private final Action1<Date> action;

    @Override
    public void onNext(Object o) {
        // Each item is cast to Date; any other type throws ClassCastException.
        dispatch((Date) o);
    }

    private DateSubscriber(Action1<Date> action) {
        this.action = action;
    }

    public static DateSubscriber of(Action1<Date> action) {
        return new DateSubscriber(action);
    }

    public void dispatch(Date d) {
        // With a null action, each dispatched date is ignored.
        if (action != null)
            action.call(d);
    }
}
