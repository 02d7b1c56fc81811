/*
 * Wraps a UniResultMapper as the raw Func1 that listDietitianServices maps over its Observable,
 * passing each UniResult to map2.
 */
package com.lanbelor.bm.data.service;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

/**
* <b>功能：</b>营养师服务列表的转换函数<br>
**/
final class DietitianServiceMapper implements Func1{

    private final UniResultMapper converter;

    private DietitianServiceMapper(UniResultMapper converter){
        this.converter = converter;
    }

    static Func1 create(UniResultMapper converter){
        return new DietitianServiceMapper(converter);
    }


    @Override
    public Object call(Object o) {
        // An item that is not a UniResult fails the cast and ends the stream with an error.
        return converter.map2((UniResult)o);
    }
}
