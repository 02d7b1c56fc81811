/*
 * Holds the Retrofit response converters for boxed numbers that PrimitiveConverterFactory hands
 * out. Each one reads the whole body as text, parses it with the matching valueOf, and gives zero
 * of that type to callOrDefault as the fallback. Each type has one stateless shared instance.
 */
package com.bm.lib.common.android.data.rpc.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import static com.bm.lib.common.android.common.file.CommonUtils.callOrDefault;

/**
 * description ： ResponseBody转换器
 */

class BodyConverters {

    // region 基本类型数据的转换器
    static final class DoubleBodyConverter implements Converter<ResponseBody, Double> {
        /**
         * Unlike the others, this convertBody returns Object, hence the cast in convert.
         */
        static final DoubleBodyConverter INSTANCE = new DoubleBodyConverter();

        @Override
        public Double convert(ResponseBody value) throws IOException {
            return (Double) convertBody(value);
        }

        public Object convertBody(ResponseBody value) throws IOException{
            // value.string() reads the body to its end, so a body can be converted only once.
            // Double.valueOf trims surrounding whitespace, so "1.5\n" gives 1.5.
            return callOrDefault(() -> Double.valueOf(value.string()), 0D);
        }
    }

    static final class FloatBodyConverter implements Converter<ResponseBody, Float> {
        static final FloatBodyConverter INSTANCE = new FloatBodyConverter();

        @Override
        public Float convert(ResponseBody value) throws IOException {
            return convertBody(value);
        }

        public Float convertBody(ResponseBody value) throws IOException{
            return callOrDefault(() -> Float.valueOf(value.string()), 0F);
        }
    }

    static final class IntegerBodyConverter implements Converter<ResponseBody, Integer> {
        static final IntegerBodyConverter INSTANCE = new IntegerBodyConverter();

        @Override
        public Integer convert(ResponseBody value) throws IOException {
            return convertBody(value);
        }

        public Integer convertBody(ResponseBody value) throws IOException{
            // Integer.valueOf accepts neither spaces nor decimals, so a body of "3.0" or "3\n"
            // makes it throw, leaving callOrDefault with its 0 fallback.
            return callOrDefault(() -> Integer.valueOf(value.string()), 0);
        }
    }

    static final class LongBodyConverter implements Converter<ResponseBody, Long> {
        static final LongBodyConverter INSTANCE = new LongBodyConverter();

        @Override
        public Long convert(ResponseBody value) throws IOException {
            return convertBody(value);
        }

        public Long convertBody(ResponseBody value) throws IOException{
            return callOrDefault(() -> Long.valueOf(value.string()), 0L);
        }
    }

    static final class ShortBodyConverter implements Converter<ResponseBody, Short> {
        static final ShortBodyConverter INSTANCE = new ShortBodyConverter();

        @Override
        public Short convert(ResponseBody value) throws IOException {
            return convertBody(value);
        }

        public Short convertBody(ResponseBody value) throws IOException{
            // Values outside -32768 to 32767, such as "40000", make Short.valueOf throw, so the 0
            // fallback applies here too.
            return callOrDefault(() -> Short.valueOf(value.string()), (short) 0);
        }
    }
    // endregion
}
