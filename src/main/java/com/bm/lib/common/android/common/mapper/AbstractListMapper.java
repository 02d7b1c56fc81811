/*
 * Supplies mapList by applying map2 to each element in order; a null list gives null, and an empty
 * list gives a new empty list.
 */
package com.bm.lib.common.android.common.mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数组类型转换器
 */
public abstract class AbstractListMapper<T, R> implements Mapper<T, R> {

    @Override
    public List<R> mapList(final List<T> rs) {
        List<R> ts = null;
        if (rs != null) {
            ts = new ArrayList<>();
            for (T o : rs) {
                ts.add(map2(o));
            }
        }
        return ts;
    }
}
