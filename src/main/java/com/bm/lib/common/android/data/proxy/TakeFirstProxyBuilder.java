/*
 * Routes each proxy call to the added implementations in order and returns an Observable holding
 * only the first non-null item they emit.
 */
package com.bm.lib.common.android.data.proxy;

import java.lang.reflect.Method;

import rx.Observable;

/**
 * 依次调用实现，只取第一个非null结果
 */
public class TakeFirstProxyBuilder<R> extends AbstractProxyBuilder<R> {

    @Override
    protected Object invokeTarget(Method method, Object[] args) {
        return Observable
                .concat(
                        Observable.from(items)
                                .map(concatOpr -> {
                                    try {
                                        return (Observable<R>) method.invoke(concatOpr, args);
                                    } catch (Exception ex) {
                                        throw new RuntimeException(ex);
                                    }
                                })
                )
                .takeFirst(r -> r != null);
    }

}
