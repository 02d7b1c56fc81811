/*
 * Wraps a UniResultMapper as a raw RxJava Func1 so that listShippingAddresses can pass it to
 * Observable.map.
 */
package com.lanbelor.bm.data.repository.user;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class AddressResultMapper implements Func1 {
    private final UniResultMapper converter;

    private AddressResultMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1 of(UniResultMapper converter) {
        return new AddressResultMapper(converter);
    }

    @Override
    public Object call(Object o) {
        // Any non-UniResult input fails the cast with ClassCastException.
        return converter.map2((UniResult) o);
    }
}
