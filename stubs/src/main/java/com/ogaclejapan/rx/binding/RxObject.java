// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.RxObject), which no registry serves.
package com.ogaclejapan.rx.binding;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/** Holds an object strongly and binds streams to it. */
public class RxObject<T> implements Rx<T> {

    protected final T object;

    protected RxObject(T object) {
        this.object = object;
    }

    public T get() {
        return object;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends T, E> Subscription bind(Observable<E> observable, final Action<? super V, ? super E> action) {
        return observable.subscribe(new Action1<E>() {
            @Override
            public void call(E e) {
                action.call((V) object, e);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed stream stops updating the object.
            }
        });
    }

    @Override
    public <V extends T, E> Subscription bind(RxObservable<E> observable, Action<? super V, ? super E> action) {
        return bind(observable.asObservable(), action);
    }
}
