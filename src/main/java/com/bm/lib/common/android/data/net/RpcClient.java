/*
 * Sets up one process-wide Hprose HTTP client and hands it out through getClient and a builder.
 * The static block runs on first use of the class. It registers, in Hprose's global factories, a
 * reader that turns UniResult payloads into objects with Gson, and a reader and writer that carry
 * dates as formatted strings. It then adds a logging handler to the client's invoke chain. Every
 * builder writes its URL into that same client, so the last build decides the target for all
 * callers, and RpcInterceptor reuses the same object.
 */
package com.bm.lib.common.android.data.net;

import android.util.Log;

import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.data.entity.UniResult;

import hprose.client.HproseHttpClient;
import hprose.common.HproseContext;
import hprose.common.InvokeHandler;
import hprose.common.NextInvokeHandler;
import hprose.io.HproseTags;
import hprose.io.serialize.ReferenceSerializer;
import hprose.io.serialize.SerializerFactory;
import hprose.io.serialize.ValueWriter;
import hprose.io.serialize.Writer;
import hprose.io.unserialize.BaseUnserializer;
import hprose.io.unserialize.Reader;
import hprose.io.unserialize.ReferenceReader;
import hprose.io.unserialize.UnserializerFactory;
import hprose.io.unserialize.ValueReader;
import hprose.util.concurrent.Action;
import hprose.util.concurrent.Promise;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Date;

import static com.bm.lib.common.android.common.Debugger.printLog;
import static com.bm.lib.common.android.common.file.CommonUtils.allNotBlank;
import static com.bm.lib.common.android.common.file.CommonUtils.callSilentlyOr;
import static com.bm.lib.common.android.common.file.CommonUtils.isBlank;
import static com.bm.lib.common.android.common.file.CommonUtils.isNotBlank;
import static com.bm.lib.common.android.presentation.util.AppUtils.toJson2;

/**
 * rpc客户端
 *
 */
public class RpcClient {

    /**
     * One client for the whole process; build, getClient and the registrations below all act on
     * this object.
     */
    private static final HproseHttpClient client = new HproseClient();

    static {
        //注册rpc结果和时间的序列化器
        UnserializerFactory.register(UniResult.class, new UniResultUnserializer());
        // Registered globally, so any Date that Hprose reads in this process, not only on this
        // client, goes through DateUnserializer.
        UnserializerFactory.register(Date.class, DateUnserializer.INSTANCE);
        SerializerFactory.register(Date.class, DateSerializer.INSTANCE);
        //log
        client.use(RpcLogHandler.create());
    }

    /**
     * 时间序列化器
     */
    private static class DateSerializer extends ReferenceSerializer {

        /**
         * Stateless, so one shared instance serves every write.
         */
        public static final DateSerializer INSTANCE = new DateSerializer();

        @Override
        public void serialize(Writer writer, Object o) throws IOException {
            writeDate(writer, (Date) o);
        }

        /**
         * super.serialize records the date in the writer's reference table before anything is
         * written. After that the date goes out as a string tag followed by the text from
         * DateUtils.formatDefault, so the server receives a string rather than a Hprose date.
         */
        public final void writeDate(Writer writer, Date date) throws IOException {
            super.serialize(writer, date);
            char tag;
            OutputStream out = writer.stream;
            tag = HproseTags.TagString;
            out.write(tag);
            ValueWriter.write(out, DateUtils.formatDefault(date));
        }
    }

    /**
     * 时间反序列化器
     */
    private static class DateUnserializer extends BaseUnserializer {
        public static final DateUnserializer INSTANCE = new DateUnserializer();

        @Override
        public Object unserialize(Reader r, int tag, Type type) throws IOException {
            return readDate(r, tag, type);
        }

        /**
         * Accepts several wire forms: Hprose date and time tags, a string handed to parseDate, the
         * empty tag as null, and integers or doubles taken as epoch milliseconds. A double such as
         * 1.5E12 is cut to the long 1500000000000.
         */
        public Date readDate(Reader reader, int tag, Type type) throws IOException {
            switch (tag) {
                case HproseTags.TagDate:
                    return ReferenceReader.readDateTime(reader).toDate();
                case HproseTags.TagTime:
                    return ReferenceReader.readTime(reader).toDate();
                case HproseTags.TagString:
                    return parseDate(ReferenceReader.readString(reader));
                case HproseTags.TagEmpty:
                    return null;
                case HproseTags.TagInteger:
                case HproseTags.TagLong:
                    long timestamp = ValueReader.readLong(reader);
                    return new Date(timestamp);
                case HproseTags.TagDouble:
                    double timestamp1 = ValueReader.readDouble(reader);
                    return new Date((long) timestamp1);
                default:
                    // Hprose writes the integers 0 to 9 as their digit character alone, so tag 53
                    // ('5') becomes new Date(5), five milliseconds after the epoch.
                    if (tag>=48 && tag<=57){
                        return new Date(tag-48);
                    }
                    // Any other tag is left to the base unserializer, and its result is cast to
                    // Date.
                    return (Date) super.unserialize(reader, tag, type);
            }
        }

        public Date readDate(Reader reader) throws IOException {
            return (Date) read(reader, Date.class);
        }

        private Date parseDate(String dateStr) {
            // Text containing a space is parsed as a date with time, and text without one as a
            // date only. Blank text gives null, and null is also the fallback passed to
            // callSilentlyOr if parsing throws.
            return isBlank(dateStr) ? null : callSilentlyOr(() -> dateStr.contains(" ") ? DateUtils.parseDateTime(dateStr) : DateUtils.parseDate(dateStr), null);
        }

    }

    /**
     * rpc日志处理器
     */
    private static class RpcLogHandler implements InvokeHandler {

        private static final String TAG = "[RPC]";

        public static InvokeHandler create() {
            return new RpcLogHandler();
        }

        @Override
        public Promise<Object> handle(String name, Object[] args, HproseContext context, NextInvokeHandler next) {
            printLog(TAG, "请求-方法: " + name + ",  参数:" + toJson2(args), Log.INFO);
            Promise<Object> result = next.handle(name, args, context);
            result.then((Action<Object>) (o) -> printLog(TAG, "响应--请求内容: " + name + ", " + toJson2(args) + ", \n响应内容:" + toJson2(o), Log.INFO));
            return result;
        }

    }

    /**
     * rpc客户端构造器
     */
    public static class RpcClientBuilder {

        /**
         * Starts null, so build changes nothing until setPath receives non-blank text.
         */
        private String path;
        private String baseUrl = AspectDefaults.DEFAULT_BASE_URL;

        /**
         * Blank input is ignored and the earlier value is kept; setBaseUrl follows the same rule.
         */
        public RpcClientBuilder setPath(String path) {
            if (isNotBlank(path))
                this.path = path;
            return this;
        }

        public RpcClientBuilder setBaseUrl(String baseUrl) {
            if (isNotBlank(baseUrl))
                this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Changes the shared client instead of making a new one, so two builders with different
         * paths leave the client pointing at whichever built last. Example: a base ending in
         * "/api/" with path "svc" gives a URI ending in "/api/svc".
         */
        public HproseHttpClient build() {
            if (allNotBlank(new String[]{baseUrl, path})) {
                client.setUriList(new String[]{normalizeBaseUrl(baseUrl) + normalizePath(path)});
            }
            return client;
        }

        private String normalizePath(String path) {
            String pathNormal;
            if (isNotBlank(path)) {
                if (!path.startsWith("/")) {
                    pathNormal = "/" + path;
                } else {
                    pathNormal = path;
                }
            } else {
                pathNormal = "";
            }
            return pathNormal;
        }

        /**
         * Drops only one trailing slash, so "a//" becomes "a/".
         */
        private String normalizeBaseUrl(String url) {
            String urlNormal;
            if (isNotBlank(url)) {
                if (url.endsWith("/")) {
                    urlNormal = url.substring(0, url.lastIndexOf("/"));
                } else {
                    urlNormal = url;
                }
            } else {
                urlNormal = "";
            }
            return urlNormal;
        }
    }

    public static RpcClientBuilder newBuilder() {
        return new RpcClientBuilder();
    }

    public static HproseHttpClient getClient() {
        return client;
    }

    // region rpc返回内容的解析器

    private static class UniResultUnserializer extends BaseUnserializer {
        @Override
        public Object unserialize(Reader r, int tag, Type type) throws IOException {
            return readUniResult(r, tag, type);
        }

        /**
         * The tag already read is not checked. The payload is read as an untagged string, taken as
         * JSON, and mapped by the shared Gson from GsonHolder straight to the requested type, so
         * generic or subclass types are built directly.
         */
        public UniResult readUniResult(Reader reader, int tag, Type type) throws IOException {
            String unserializedStr = reader.readStringWithoutTag();
            return GsonHolder.getGson().fromJson(unserializedStr, type);
        }
    }


    // endregion 解析器

}
