/*
 * Supplies the BodyConverters readers when a Retrofit call returns a number type, matching both
 * the boxed and the primitive class of double, float, int, long and short.
 */
package com.bm.lib.common.android.data.rpc.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * description ： 基本数字类型数据转换器
 */

public class PrimitiveConverterFactory extends Converter.Factory {

    public static Converter.Factory create(){
        return new PrimitiveConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null for any other type lets Retrofit try the next registered factory; for
        // example, a call declared to return Boolean is not handled here.
        if (type == Double.class||type == double.class)
            return BodyConverters.DoubleBodyConverter.INSTANCE;
        if (type == Float.class||type == float.class)
            return BodyConverters.FloatBodyConverter.INSTANCE;
        if (type == Integer.class||type == int.class)
            return BodyConverters.IntegerBodyConverter.INSTANCE;
        if (type == Long.class||type == long.class)
            return BodyConverters.LongBodyConverter.INSTANCE;
        if (type == Short.class||type == short.class)
            return BodyConverters.ShortBodyConverter.INSTANCE;
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return null;
    }
}
