/*
 * Gson factory that supplies lenient number adapters for double, float, int, long and short, boxed
 * or primitive.
 */
package com.bm.lib.common.android.data.json.adapter;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class NumberTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Returns a new factory on each call.
     */
    public static TypeAdapterFactory newFactory() {
        return new NumberTypeAdapterFactory();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Wrapper and primitive classes map to the same shared adapter; for example, int.class and
        // Integer.class each get IntegerAdapter.INSTANCE. Any other type, including byte or
        // BigDecimal, yields null, which tells Gson this factory does not handle it and lets later
        // factories try.
        return rawType == Double.class || rawType == double.class ?
                (TypeAdapter<T>) CommonUtils.cast(NumberTypeAdapters.DoubleAdapter.INSTANCE) :
                rawType == Float.class || rawType == float.class ?
                        (TypeAdapter<T>) CommonUtils.cast(NumberTypeAdapters.FloatAdapter.INSTANCE) :
                        rawType == Integer.class || rawType == int.class ?
                                (TypeAdapter<T>) CommonUtils.cast(NumberTypeAdapters.IntegerAdapter.INSTANCE) :
                                rawType == Long.class || rawType == long.class ?
                                        (TypeAdapter<T>) CommonUtils.cast(NumberTypeAdapters.LongAdapter.INSTANCE) :
                                        rawType == Short.class || rawType == short.class ?
                                                (TypeAdapter<T>) CommonUtils.cast(NumberTypeAdapters.ShortAdapter.INSTANCE) : null;
    }
}
