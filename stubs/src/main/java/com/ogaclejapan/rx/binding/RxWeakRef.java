// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.RxWeakRef), which no registry serves.
package com.ogaclejapan.rx.binding;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/** Binds streams to a target held weakly: once the target is collected the binding ends. */
public class RxWeakRef<T> implements Rx<T> {

    private final WeakReference<T> ref;

    protected RxWeakRef(T target) {
        this.ref = new WeakReference<>(target);
    }

    public static <T> RxWeakRef<T> of(T target) {
        return new RxWeakRef<>(target);
    }

    public T get() {
        return ref.get();
    }

    /** Whether a value may be applied to the target now. */
    protected boolean isBindable(T target) {
        return target != null;
    }

    /** Runs the action for one value; RxView overrides this to move onto the main thread. */
    protected void apply(Runnable call) {
        call.run();
    }

    /**
     * Calls {@code action} with the target and each value. V is the target type the action
     * expects; it is taken on trust (as the callers' unchecked view lookups are), so a target of
     * another type fails with ClassCastException inside the action.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <V extends T, E> Subscription bind(Observable<E> observable, final Action<? super V, ? super E> action) {
        return observable.subscribe(new Subscriber<E>() {
            // Values wait here in the order they came; each apply() runs the ones still waiting,
            // so a value applied at once never overtakes an earlier one apply() has put off.
            private final Queue<Runnable> waiting = new ConcurrentLinkedQueue<>();
            private final Runnable drain = new Runnable() {
                @Override
                public void run() {
                    for (Runnable next = waiting.poll(); next != null; next = waiting.poll()) {
                        next.run();
                    }
                }
            };

            @Override
            public void onNext(final E e) {
                final T target = ref.get();
                if (target == null) {
                    unsubscribe();
                    return;
                }
                waiting.add(new Runnable() {
                    @Override
                    public void run() {
                        if (!isUnsubscribed() && isBindable(target)) {
                            action.call((V) target, e);
                        }
                    }
                });
                apply(drain);
            }

            @Override
            public void onError(Throwable e) {
                // A failed stream stops updating the target.
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public <V extends T, E> Subscription bind(RxObservable<E> observable, Action<? super V, ? super E> action) {
        return bind(observable.asObservable(), action);
    }
}
