/*
 * Forwards only the first item for each key, where keySelector maps each item to a key and keys
 * are compared by equals and hashCode. A repeat is dropped: the duplicate handler, if set, gets
 * the first item with that key and then the repeat. With keys by string length, "a", "bb", "c"
 * emits "a" and "bb" and hands ("a", "c") to the handler. Each subscription has its own seen set
 * and first-item map, released on a terminal event.
 */
package com.bm.lib.common.android.common.rx;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;

/**
 * Operators a subscriber that reacts to duplicate items.
 *
 * @param <T> an Object being observed
 * @param <U> a key on which to discern whether items should be kept or dropped
 */
public class DistinctOperator<T, U> implements Observable.Operator<T, T> {

    final Func1<? super T, ? extends U> keySelector;
    private final Action2<? super T, ? super T> duplicateHandler;

    /**
     * One shared instance keys each item on itself and ignores duplicates; the unchecked cast
     * holds because the operator keeps no per-type state outside each subscriber.
     */
    public static <T> DistinctOperator<T, T> defaultInstance() {
        @SuppressWarnings("unchecked")
        DistinctOperator<T, T> me = (DistinctOperator<T, T>) InstanceHolder.INSTANCE;
        return me;
    }

    public DistinctOperator(Func1<? super T, ? extends U> keySelector, Action2<? super T, ? super T> duplicateHandler) {
        this.keySelector = keySelector;
        this.duplicateHandler = duplicateHandler;
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> downstream) {
        return new Subscriber<T>(downstream) {

            Set<U> seen = new HashSet<U>();
            Map<U, T> firstByKey = new HashMap<U, T>();

            @Override
            public void onNext(T t) {
                U k = keySelector.call(t);
                if (seen.add(k)) {
                    firstByKey.put(k, t);
                    downstream.onNext(t);
                } else {
                    if (duplicateHandler != null) {
                        duplicateHandler.call(firstByKey.get(k), t);
                    }
                    // Asking upstream for one more item keeps the dropped item from using up a
                    // unit of downstream demand.
                    request(1);
                }
            }

            @Override
            public void onError(Throwable e) {
                seen = null;
                firstByKey = null;
                downstream.onError(e);
            }

            @Override
            public void onCompleted() {
                seen = null;
                firstByKey = null;
                downstream.onCompleted();
            }

        };
    }

    private static class InstanceHolder {
        static final DistinctOperator<?, ?> INSTANCE =
                new DistinctOperator<Object, Object>(UtilityFunctions.identity(), new Action2<Object, Object>() {
                    public void call(Object obj, Object o) {
                    }
                });
    }
}
