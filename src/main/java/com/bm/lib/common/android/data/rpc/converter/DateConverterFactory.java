/*
 * Gives Retrofit a way to turn Date values into strings for parameters that use string conversion,
 * such as query or path values, formatted by DateUtils.formatDateTime. Body conversion is left to
 * the base Converter.Factory, which offers none, so other factories handle request and response
 * bodies.
 */
package com.bm.lib.common.android.data.rpc.converter;

import com.bm.lib.common.android.common.file.DateUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Date;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * description ： Date类型数据的转换器工厂
 */

public class DateConverterFactory extends Converter.Factory {

    /**
     * Private; instances come only from create.
     */
    private DateConverterFactory() {

    }

    public static DateConverterFactory create() {
        return new DateConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return super.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This is an exact class check, so a subclass of Date such as java.sql.Timestamp does not
        // match and falls to the base result.
        if (type == Date.class)
            return DateStringConverter.INSTANCE;
        return super.stringConverter(type, annotations, retrofit);
    }

    // region 转换器
    private static class DateStringConverter implements Converter<Date, String> {

        static final DateStringConverter INSTANCE = new DateStringConverter();

        @Override
        public String convert(Date value) throws IOException {
            return convertDate(value);
        }

        /**
         * Uses the date-time form from DateUtils.formatDateTime, not the default form that
         * RpcClient's serializer writes.
         */
        public String convertDate(Date value) throws IOException {
            return DateUtils.formatDateTime(value);
        }
    }
    // endregion
}
