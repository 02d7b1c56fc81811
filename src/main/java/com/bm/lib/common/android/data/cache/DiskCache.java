/*
 * Stores string values in per-key files and reads them back as typed JSON objects, together with
 * each file's age. The file service and cipher are fetched once in the static initializer through
 * DiskCacheAspect's join points, and a failure there leaves either one null. write passes through
 * an RxJava chain wrapped by AppUtils.applySchedulers, and its outcome reaches only the subscriber
 * callbacks, which print it. read runs on the calling thread. Both use the shared static gson and,
 * when present, the same cipher, so write's encrypt and read's decrypt must stay paired.
 */
package com.bm.lib.common.android.data.cache;

import android.util.Log;

import com.bm.lib.common.android.common.AspectInject;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.data.crypto.Cipher2;
import com.bm.lib.common.android.presentation.aspect.DiskCacheAspect;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

/**
 * Singleton disk cache. write stores a value's bytes, passed through cipher when one is set, in
 * getOrCreateFile(key); read parses getFile(key) as JSON. Both only print an error while fileService
 * is null.
 */
public class DiskCache {
    private final static String TAG = "DiskCache";
    /**
     * Being protected and static, it is shared by every caller and can be reassigned from this
     * package or from subclasses.
     */
    protected static IFileService fileService = null;

    /**
     * When null, bytes go to and from disk unchanged. When set, it must decrypt what it encrypted
     * earlier, or read's JSON parse throws and read returns null.
     */
    private static Cipher2 cipher = null;

    /**
     * Created before the static block below runs, which does no harm because the constructor
     * touches no state.
     */
    private static final DiskCache INSTANCE = new DiskCache();

    // 文件服务与编码器由切面注入
    static {
        fileService = fileService();
        cipher = base64();

    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }


    /**
     * Static initializers run in textual order, so gson is assigned after the static block, which
     * does not use it.
     */
    private static Gson gson = new GsonBuilder().create();

    /**
     * Pairs a parsed value with age, the milliseconds since the file was last modified, so callers
     * can decide expiry themselves.
     */
    public static class CacheEntry<T> {

        public T value;
        public long age;

        private CacheEntry(T value, long age) {
            this.value = value;
            this.age = age;
        }

        public static <T> CacheEntry<T> of(T value, long age) {
            return new CacheEntry<T>(value, age);
        }
    }

    // Woven by hand as ajc would: the body is replaced by DiskCacheAspect's around advice.
    @AspectInject
    private static IFileService fileService() {
        try {
            // Any Throwable from aspectOf or from the advice yields null instead of failing class
            // initialization.
            return (IFileService) DiskCacheAspect.aspectOf().weaveFileServiceJoinPoint(null);
        } catch (Throwable e) {
            return null;
        }
    }

    @AspectInject
    private static Cipher2 base64() {
        try {
            return (Cipher2) DiskCacheAspect.aspectOf().weaveBase64JoinPoint(null);
        } catch (Throwable e) {
            return null;
        }
    }

    private DiskCache() {
    }

    public static DiskCache getInstance() {
        return INSTANCE;
    }

    /**
     * Writes into getOrCreateFile(key); a null or missing file is filtered out,
     * and nothing is written or reported.
     */
    public void write(String key, String value) {
        if (fileService == null) {
            Debugger.printLog(TAG, "写入缓存时,发现文件服务为空." + "请在使用磁盘缓存之前为磁盘缓存设置文件服务!", Log.ERROR);
        } else {
            // The lookup, open and write all run inside the chain, so an exception at any step
            // goes to the error callback, which only prints the stack trace.
            AppUtils.applySchedulers(Observable.just(fileService)
                    .filter(t -> t != null)
                    .map(t -> t.getOrCreateFile(key))
                    .filter(f -> f != null && f.exists())
                    .map(f -> CommonUtils.callOrThrow(() -> {
                        return new FileOutputStream(f);
                    }))
                    .map(out -> {
                        try {
                            // A null or empty value is sent down the error path instead of being
                            // written.
                            if (value != null && !"".equals(value)) {
                                // getBytes uses the platform default charset, and read decodes
                                // with new String in the same default, so both sides agree on one
                                // device.
                                out.write(cipher != null ? cipher.encrypt(value.getBytes()) : value.getBytes());
                                out.flush();
                                out.close();
                            } else {
                                throw new Exception("将数据写入磁盘缓存时发生错误:内容为空");
                            }
                        } catch (Exception e) {
                            FileIoUtil.closeQuietly(out);
                            // Wrapping the checked exception lets it leave the lambda and reach
                            // the subscriber's error handler.
                            throw new RuntimeException(e);
                        }
                        return "写入成功";
                    }))
                    .subscribe(System.out::println, (Action1<Throwable>) Throwable::printStackTrace);
        }
    }

    /**
     * Returns null when the file service is missing, the file is absent, or any read, decrypt or
     * parse step throws. Otherwise it returns the parsed value and its age.
     */
    public <T> CacheEntry<T> read(String key, TypeToken<T> type) {
        CacheEntry<T> cache = null;
        if (fileService == null) {
            Debugger.printLog(TAG, "获取缓存时,发现文件服务为空." + "请在使用磁盘缓存之前为磁盘缓存设置文件服务!", Log.ERROR);
        } else {

            File f = fileService.getFile(key);
            if (f != null && f.exists()) {
                // Example: a file last modified at 1000000 ms and read at 1005000 ms gives an age
                // of 5000.
                long age = System.currentTimeMillis() - f.lastModified();
                FileInputStream in = null;
                try {
                    in = new FileInputStream(f);
                    String temp = FileIoUtil.readString(in);
                    // The file text is decrypted before parsing, which mirrors write encrypting
                    // before storing.
                    String json = new String(cipher != null ? cipher.decrypt(temp.getBytes()) : temp.getBytes());
                    T t = gson.fromJson(json, type.getType());
                    Debugger.printLog(TAG, String.format(Locale.getDefault(),
                            "磁盘缓存命中:%s  expire:%d, data:%s", key,age, AppUtils.toJson2(t)),Log.ERROR);
                    cache = CacheEntry.of(t,age);

                } catch (Exception e) {
                    e.printStackTrace();
                    FileIoUtil.closeQuietly(in);
                }
            }
        }
        return cache;
    }


}
