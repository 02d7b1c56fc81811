/*
 * Five Gson adapters, one per numeric type, that accept JSON numbers, numeric strings and nulls.
 * Each reads by peeking the next token. A JSON null is consumed and becomes zero of its type, a
 * string goes through the matching CommonUtils parse method, and any other token is read with the
 * reader's own number call. Parse failures surface as JsonSyntaxException. Writing hands the value
 * straight to JsonWriter, so a null field is written as JSON null yet reads back as zero.
 */
package com.bm.lib.common.android.data.json.adapter;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class NumberTypeAdapters {
    static class ShortAdapter extends TypeAdapter<Number> {
        /**
         * Stateless, so one shared instance serves every Gson that uses the factory.
         */
        static final TypeAdapter<Number> INSTANCE = new ShortAdapter();

        @Override
        public void write(JsonWriter out, Number value)
                throws IOException {
            writeNumber(out, value);
        }

        @Override
        public Number read(JsonReader in)
                throws IOException {
            return readNumber(in);
        }

        public Number readNumber(JsonReader in)
                throws IOException {
            // Starts null; every branch below either assigns it or throws.
            Number result = null;
            JsonToken peekToken = in.peek();

            if (peekToken == JsonToken.NULL) {
                // nextNull must consume the null token, or the reader would stay on it and the
                // next read would fail.
                in.nextNull();
                result = (short) 0;
            } else {
                try {
                    if (peekToken == JsonToken.STRING) {
                        // Parsed through CommonUtils rather than Short.valueOf, so the accepted
                        // string forms are those of parseShort.
                        result = Short.valueOf(CommonUtils.parseShort(in.nextString()));
                    } else {
                        // Read through nextInt and then narrowed, so a number such as 70000 wraps
                        // to 4464 instead of failing.
                        result = (short) in.nextInt();
                    }
                } catch (NumberFormatException e) {
                    // Wrapping makes a bad number fail as a JSON error rather than a raw
                    // NumberFormatException.
                    throw new JsonSyntaxException(e);
                }
            }

            return result;
        }

        public void writeNumber(JsonWriter out, Number value)
                throws IOException {
            // JsonWriter.value(Number) writes JSON null for a null value.
            out.value(value);
        }
    }

    /**
     * Same flow as ShortAdapter, but without narrowing.
     */
    static class LongAdapter extends TypeAdapter<Number> {
        static final TypeAdapter<Number> INSTANCE = new LongAdapter();

        @Override
        public void write(JsonWriter out, Number value)
                throws IOException {
            writeNumber(out, value);
        }

        @Override
        public Number read(JsonReader in)
                throws IOException {
            return readNumber(in);
        }

        public Number readNumber(JsonReader in)
                throws IOException {
            Number result = null;
            JsonToken peekToken = in.peek();

            if (peekToken == JsonToken.NULL) {
                in.nextNull();
                // Boxed as Long, so the Number holds a long zero rather than an Integer.
                result = 0L;
            } else {
                try {
                    if (peekToken == JsonToken.STRING) {
                        result = Long.valueOf(CommonUtils.parseLong(in.nextString()));
                    } else {
                        // A fractional token makes nextLong throw NumberFormatException, which is
                        // caught below.
                        result = in.nextLong();
                    }
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }

            return result;
        }

        public void writeNumber(JsonWriter out, Number value)
                throws IOException {
            out.value(value);
        }
    }

    static class IntegerAdapter extends TypeAdapter<Number> {
        static final TypeAdapter<Number> INSTANCE = new IntegerAdapter();

        @Override
        public void write(JsonWriter out, Number value)
                throws IOException {
            writeNumber(out, value);
        }

        @Override
        public Number read(JsonReader in)
                throws IOException {
            return readNumber(in);
        }

        public Number readNumber(JsonReader in)
                throws IOException {
            Number result = null;
            JsonToken peekToken = in.peek();

            if (peekToken == JsonToken.NULL) {
                in.nextNull();
                // Integer zero, so a JSON null never reaches the caller as null.
                result = 0;
            } else {
                try {
                    if (peekToken == JsonToken.STRING) {
                        result = Integer.valueOf(CommonUtils.parseInt(in.nextString()));
                    } else {
                        // nextInt throws NumberFormatException for values such as 2.5 or
                        // 3000000000, and that is turned into JsonSyntaxException.
                        result = in.nextInt();
                    }
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }

            return result;
        }

        public void writeNumber(JsonWriter out, Number value)
                throws IOException {
            out.value(value);
        }
    }

    /**
     * The numeric-token path goes through double.
     */
    static class FloatAdapter extends TypeAdapter<Number> {
        static final TypeAdapter<Number> INSTANCE = new FloatAdapter();

        @Override
        public void write(JsonWriter out, Number value)
                throws IOException {
            writeNumber(out, value);
        }

        @Override
        public Number read(JsonReader in)
                throws IOException {
            return readNumber(in);
        }

        public Number readNumber(JsonReader in)
                throws IOException {
            Number result = null;
            JsonToken peekToken = in.peek();

            if (peekToken == JsonToken.NULL) {
                in.nextNull();
                result = 0F;
            } else {
                try {
                    if (peekToken == JsonToken.STRING) {
                        result = Float.valueOf(CommonUtils.parseFloat(in.nextString()));
                    } else {
                        // Read as double and narrowed, so precision beyond float is dropped; for
                        // example, 0.1 becomes the nearest float.
                        result = (float) in.nextDouble();
                    }
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }

            return result;
        }

        public void writeNumber(JsonWriter out, Number value)
                throws IOException {
            out.value(value);
        }
    }

    static class DoubleAdapter extends TypeAdapter<Number> {
        static final TypeAdapter<Number> INSTANCE = new DoubleAdapter();

        @Override
        public void write(JsonWriter out, Number value)
                throws IOException {
            writeNumber(out, value);
        }

        @Override
        public Number read(JsonReader in)
                throws IOException {
            return readNumber(in);
        }

        public Number readNumber(JsonReader in)
                throws IOException {
            Number result = null;
            JsonToken peekToken = in.peek();

            // Peeks again instead of using peekToken; peek does not consume, so both give the same
            // token.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                result = 0D;
            } else {
                try {
                    if (peekToken == JsonToken.STRING) {
                        result = Double.valueOf(CommonUtils.parseDouble(in.nextString()));
                    } else {
                        result = in.nextDouble();
                    }
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }

            return result;
        }

        public void writeNumber(JsonWriter out, Number value)
                throws IOException {
            out.value(value);
        }
    }
}
