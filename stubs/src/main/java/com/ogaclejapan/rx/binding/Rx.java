// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.Rx), which no registry serves.
package com.ogaclejapan.rx.binding;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action2;

/** Something that values from a stream can be bound to. */
public interface Rx<T> {

    /** Applies a value (second argument) to a target (first argument). */
    interface Action<T, E> extends Action2<T, E> {
    }

    /** Applies each value of {@code observable} to this target; V is the target type the action expects. */
    <V extends T, E> Subscription bind(Observable<E> observable, Action<? super V, ? super E> action);

    <V extends T, E> Subscription bind(RxObservable<E> observable, Action<? super V, ? super E> action);
}
