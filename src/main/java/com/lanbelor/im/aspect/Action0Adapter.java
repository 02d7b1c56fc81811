/*
 * Lets a no-argument Action0 run where an Action1 is expected, such as doOnNext, ignoring the item
 * passed in.
 */
package com.lanbelor.im.aspect;

import rx.functions.Action0;
import rx.functions.Action1;

class Action0Adapter<T> implements Action1<T> {
    private final Action0 action;

    Action0Adapter(Action0 action) {
        this.action = action;
    }

    @Override
    public void call(T t) {
        action.call();
    }
}
