/*
 * Converts T to R; map and transform both delegate to map2, which implementers supply.
 */
package com.bm.lib.common.android.common.mapper;

import java.util.List;

/**
 * 对象数据类型转换器
 */
public interface Mapper<T, R> {
    R map2(T t);

    default R map(T t) {
        return map2(t);
    }

    default R transform(T t) {
        return map2(t);
    }

    List<R> mapList(List<T> rs);
}
