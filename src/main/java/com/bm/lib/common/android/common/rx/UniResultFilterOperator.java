/*
 * Passes UniResult items through only while their code is 1. A null item or any other code
 * unsubscribes from upstream and ends the stream with a new TipsException built from the one made
 * from errorMsg. The inherited done flag then sends later errors to RxJavaHooks and suppresses
 * onCompleted.
 */
package com.bm.lib.common.android.common.rx;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.exception.TipsException;

import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Defensive exception to onError() when item-filter predicate condition is not passed
 */
public class UniResultFilterOperator<T> extends ExceptionFilterOperator {


    private static class UniResultPredicate<T> implements Func1<UniResult<T>, Boolean> {

        /**
         * Only an exact code of 1 passes; a null result, or a code such as 0, gives FALSE.
         */
        public Boolean isSuccess(UniResult<T> result) {
            return (result != null && 1 == result.code)
                    ? Boolean.TRUE
                    : Boolean.FALSE;
        }

        @Override
        public Boolean call(UniResult<T> result) {
            return isSuccess(result);
        }
    }


    public UniResultFilterOperator(String errorMsg) {
        super(new UniResultPredicate(), new TipsException(errorMsg));
    }

    /**
     * Does the same wiring as the base operator but with the subclass below; adding it to the
     * downstream subscriber lets downstream unsubscription reach it.
     */
    @Override
    public Subscriber call(Subscriber subscriber) {
        UniResultSubscriber downstream = new UniResultSubscriber(subscriber, getPredicate(), getError());
        subscriber.add(downstream);
        return downstream;
    }

    private class UniResultSubscriber extends ExceptionFilterOperator<UniResult<T>>.FilterSubscriber<UniResult<T>> {

        UniResultSubscriber(
                Subscriber<? super UniResult<T>> downstream,
                Func1<? super UniResult<T>, Boolean> predicate,
                Exception error) {
            super(downstream, predicate, error);
        }

        @Override
        public void onNext(UniResult<T> item) {
            checkResult(item);

        }

        public void checkResult(UniResult<T> result) {
            if (this.predicate.call(result)) {
                downstream.onNext(result);
            } else {
                if (result != null) {
                    Exceptions.throwIfFatal(new TipsException(error));
                }
                // Unsubscribing first stops upstream emissions before the error is sent; onError
                // then marks the subscriber done.
                unsubscribe();
                onError(new TipsException(error));
            }
        }

    }

}
