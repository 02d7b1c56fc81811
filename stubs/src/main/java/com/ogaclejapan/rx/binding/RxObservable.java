// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.RxObservable), which no registry serves.
package com.ogaclejapan.rx.binding;

import rx.Observable;

/** A value source that can be observed as an rx.Observable. */
public abstract class RxObservable<T> {

    public abstract Observable<T> asObservable();
}
