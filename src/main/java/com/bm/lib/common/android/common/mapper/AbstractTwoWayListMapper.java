/*
 * Supplies both list methods of TwoWayMapper: mapList runs map2 and mapBackList runs mapBack on
 * each element, in order. A null list returns null; null elements are still passed to the element
 * mapper.
 */
package com.bm.lib.common.android.common.mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 双向数组转换器
 */
public abstract class AbstractTwoWayListMapper<T, R> implements TwoWayMapper<T, R> {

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

    @Override
    public List<T> mapBackList(List<R> rs) {
        List<T> ts = null;
        if (rs != null) {
            ts = new ArrayList<>();
            for (R o : rs) {
                ts.add(mapBack(o));
            }
        }
        return ts;
    }
}
