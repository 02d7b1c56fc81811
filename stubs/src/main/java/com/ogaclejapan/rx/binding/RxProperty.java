// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.RxProperty), which no registry serves.
package com.ogaclejapan.rx.binding;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/** A read-write property: every set() stores the value and emits it to the subscribers. */
public class RxProperty<T> extends RxReadOnlyProperty<T> implements Observer<T> {

    protected RxProperty(boolean hasValue, T initial) {
        super(hasValue, initial);
    }

    /** A property holding {@code value} (null included), emitted at once to each subscriber. */
    public static <T> RxProperty<T> of(T value) {
        return new RxProperty<>(true, value);
    }

    /** A property with no value yet: subscribers receive nothing until the first set(). */
    public static <T> RxProperty<T> create() {
        return new RxProperty<>(false, null);
    }

    public void set(T value) {
        this.value = value;
        subject.onNext(value);
    }

    /** Sets this property from every value of {@code observable}. */
    public Subscription bind(Observable<? extends T> observable) {
        return observable.subscribe(this);
    }

    @Override
    public void onNext(T t) {
        set(t);
    }

    @Override
    public void onError(Throwable e) {
        // A failing source leaves the last value in place.
    }

    @Override
    public void onCompleted() {
        // The property outlives its sources.
    }
}
