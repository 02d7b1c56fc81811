// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.RxAction), which no registry serves.
package com.ogaclejapan.rx.binding;

/** Base class for reusable binding actions. */
public abstract class RxAction<T, E> implements Rx.Action<T, E> {
}
