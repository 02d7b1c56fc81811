/*
 * Turns a UniResultMapper into a raw RxJava Func1 for the Observable.map step in
 * getIncomeAndExpenditure.
 */
package com.lanbelor.bm.data.repository.user;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class TurnoverResultMapper implements Func1 {
    private final UniResultMapper converter;

    private TurnoverResultMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1 of(UniResultMapper converter) {
        return new TurnoverResultMapper(converter);
    }

    @Override
    public Object call(Object o) {
        // The cast throws ClassCastException for any input other than a UniResult.
        return converter.map2((UniResult) o);
    }
}
