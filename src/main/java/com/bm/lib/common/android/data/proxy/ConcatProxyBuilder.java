/*
 * Each proxied method must return an rx Observable. When the result is subscribed, the call is
 * made on every added implementation in order, and their streams are emitted back to back with
 * nulls dropped.
 */
package com.bm.lib.common.android.data.proxy;

import java.lang.reflect.Method;

import rx.Observable;

/**
 * 依次调用所有实现，合并其结果并过滤掉null
 */
public class ConcatProxyBuilder<R> extends AbstractProxyBuilder<R> {

    @Override
    protected Object invokeTarget(Method method, Object[] args) {
        return Observable
                .concat(
                        Observable.from(items)
                                .map(concatOpr -> {
                                    try {
                                        // Reflection errors are wrapped and surface as onError on
                                        // the returned stream.
                                        return (Observable<R>) method.invoke(concatOpr, args);
                                    } catch (Exception ex) {
                                        throw new RuntimeException(ex);
                                    }

                                })
                )
                .filter(r -> r != null);
    }

}
