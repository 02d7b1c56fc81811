/*
 * Adapts a UniResultMapper into the raw Func1 that searchDiseases passes to Observable.map, so
 * each emitted UniResult goes through map2.
 */
package com.lanbelor.bm.data.lookup;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class KindOneMapper implements Func1{
    
    private final UniResultMapper converter;
    
    private KindOneMapper(UniResultMapper converter){
        this.converter = converter;
    }
    
    static Func1 create(UniResultMapper converter){
        return new KindOneMapper(converter);
    }


    @Override
    public Object call(Object o) {
        // The unchecked cast turns any item that is not a UniResult into a ClassCastException
        // error on the stream.
        return converter.map2((UniResult)o);
    }
}
