/*
 * Wraps a raw Map as an Rx Func1 that answers, for each string key, whether the map contains it,
 * returned as a boxed Boolean.
 */
package com.bm.lib.common.android.presentation.util;

import java.util.Map;

import rx.functions.Func1;

/**
 * <h3>描述</h3>
 * 键值过滤函数
 */
final class ContainsKeyFilter implements Func1<String, Object> {

    private final Map map;

    private ContainsKeyFilter(Map map) {
        this.map = map;
    }

    static Func1<String, Object> forMap(Map map) {
        return new ContainsKeyFilter(map);
    }

    @Override
    public Object call(String key) {
        return map.containsKey(key);
    }
}
