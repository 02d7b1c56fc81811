/*
 * Wraps a UniResultMapper as the raw Func1 that searchAll passes to Observable.map, so each
 * emitted UniResult is converted by map2.
 */
package com.lanbelor.bm.data.lookup;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

/**
* <b>功能：</b>搜索结果的转换函数<br>
**/
final class SearchResultMapper implements Func1{
    
    private final UniResultMapper converter;
    
    private SearchResultMapper(UniResultMapper converter){
        this.converter = converter;
    }
    
    static Func1 create(UniResultMapper converter){
        return new SearchResultMapper(converter);
    }


    @Override
    public Object call(Object o) {
        // Casting without a check turns any other item into a ClassCastException error on the
        // stream.
        return converter.map2((UniResult)o);
    }
}
