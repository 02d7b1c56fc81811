/*
 * Adds the reverse conversion, R back to T, for single values and for lists.
 */
package com.bm.lib.common.android.common.mapper;

import java.util.List;

/**
 * 双向转换器
 */
public interface TwoWayMapper<T, R> extends Mapper<T, R> {
    T mapBack(R r);

    List<T> mapBackList(List<R> rs);
}
