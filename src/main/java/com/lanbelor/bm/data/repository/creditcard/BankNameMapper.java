/*
 * Adapts a UniResultMapper from a string map to a string into an RxJava Func1, so an Observable of
 * map results can be converted with map(). Instances come only from create.
 */
package com.lanbelor.bm.data.repository.creditcard;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import java.util.Map;

import rx.functions.Func1;

final class BankNameMapper implements Func1<UniResult<Map<String, String>>, UniResult<String>> {

    private final UniResultMapper<Map<String, String>, String> mapper;


    private BankNameMapper(final UniResultMapper<Map<String, String>, String> mapper) {
        this.mapper = mapper;
    }

    static BankNameMapper create(UniResultMapper<Map<String, String>, String> mapper) {
        return new BankNameMapper(mapper);
    }

    @Override
    public UniResult<String> call(UniResult<Map<String, String>> mapUniResult) {
        // Every emitted result goes straight to the stored mapper's map2, and no state changes
        // between calls.
        return mapper.map2(mapUniResult);
    }
}
