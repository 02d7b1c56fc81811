package com.bm.lib.common.android.common.rx;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

/**
 * Filters an Observable by discarding any items it emits that do not meet some test.
 * <p/>
 * Emits the given error to onError() when an item does not pass the predicate.
 */
public class ExceptionFilterOperator<T> implements Observable.Operator<T, T> {

    private final Func1<T, Boolean> predicate;
    private final Exception error;

    /**
     * Constructs the filter with the given predicate.
     *
     * @param predicate the predicate to test against the values
     */
    public ExceptionFilterOperator(Func1<T, Boolean> predicate, Exception error) {
        this.predicate = predicate;
        this.error = error;
    }

    Exception getError() {
        return error;
    }

    /**
     * Wraps the downstream subscriber; items passing the predicate are forwarded to its onNext.
     */
    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> downstream) {
        // Adding parent to downstream means unsubscribing downstream also stops the filter.
        FilterSubscriber<T> parent = new FilterSubscriber<T>(downstream, predicate, error);
        downstream.add(parent);
        return parent;
    }

    Func1<T, Boolean> getPredicate() {
        return predicate;
    }

    /**
     * Passing items go through; the first failing item unsubscribes upstream and ends the stream
     * with the stored error.
     */
    class FilterSubscriber<I> extends Subscriber<I> {

        final Subscriber<? super I> downstream;
        final Func1<? super I, Boolean> predicate;
        final Exception error;

        /**
         * Set when the first error is forwarded and never reset.
         */
        boolean done;

        FilterSubscriber(Subscriber<? super I> downstream, Func1<? super I, Boolean> predicate, Exception error) {
            this.downstream = downstream;
            this.predicate = predicate;
            this.error = error;
        }

        @Override
        public void onNext(I t) {
            if (this.predicate.call(t)) {
                downstream.onNext(t);
            } else {
                // Rethrows only if RxJava classes the stored error as fatal; otherwise it goes to
                // onError below.
                Exceptions.throwIfFatal(this.error);
                // Unsubscribing before reporting stops upstream, so no further items arrive after
                // the error.
                unsubscribe();
                onError(this.error);
            }
        }

        @Override
        public void onError(Throwable e) {
            // A second error, such as one upstream sends after the predicate failed, goes to
            // RxJavaHooks so downstream sees only one terminal event.
            if (done) {
                RxJavaHooks.onError(e);
            } else {
                done = true;
                downstream.onError(e);
            }
        }

        @Override
        public void onCompleted() {
            // Completion after an error is dropped for the same reason.
            if (!done) {
                downstream.onCompleted();
            }
        }

        /**
         * Downstream's requests go straight to the upstream producer.
         */
        @Override
        public void setProducer(Producer p) {
            downstream.setProducer(p);
        }

    }
}
