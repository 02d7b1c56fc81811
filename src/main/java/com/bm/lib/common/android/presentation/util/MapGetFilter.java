/*
 * Wraps a raw Map as an Rx Func1 that maps each string key to the result of the map's get, which
 * is null for a missing key in a standard Map.
 */
package com.bm.lib.common.android.presentation.util;

import java.util.Map;

import rx.functions.Func1;

/**
 * <h3>描述</h3>
 * 映射获取过滤函数
 */
final class MapGetFilter implements Func1<String, Object> {

    private final Map map;

    private MapGetFilter(Map map) {
        this.map = map;
    }

    static Func1<String, Object> forMap(Map map) {
        return new MapGetFilter(map);
    }

    @Override
    public Object call(String key) {
        return map.get(key);
    }

}
