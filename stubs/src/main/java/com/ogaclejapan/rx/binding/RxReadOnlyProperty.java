// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.RxReadOnlyProperty), which no registry serves.
package com.ogaclejapan.rx.binding;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/** A property that holds its latest value and replays it to each new subscriber. */
public class RxReadOnlyProperty<T> extends RxObservable<T> {

    final Subject<T, T> subject;
    volatile T value;

    RxReadOnlyProperty(boolean hasValue, T initial) {
        BehaviorSubject<T> behavior = hasValue ? BehaviorSubject.create(initial) : BehaviorSubject.<T>create();
        this.subject = new SerializedSubject<>(behavior);
        this.value = initial;
    }

    public T get() {
        return value;
    }

    @Override
    public Observable<T> asObservable() {
        return subject.asObservable();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
