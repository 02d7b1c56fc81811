/*
 * Creates Retrofit instances per base URL and caches them, and all of them share one lazily built
 * OkHttpClient. Cache keys are MD5 hashes of a prefix plus the URL, so one URL under http@ and
 * rpc@ gets two distinct keys. Each Retrofit built here gets scalar, Gson and date converters plus
 * an RxJava call adapter. The client's interceptor chain is fixed on first use: the built-in
 * interceptors in order, then those in interceptors.
 */
package com.bm.lib.common.android.data.net;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.Md5Util;
import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.data.rpc.converter.DateConverterFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    /**
     * Only the connect timeout uses this value; read and write timeouts stay at OkHttp's defaults.
     */
    private static final int TIMEOUT_SECONDS = 10;
    private static final String HTTP_PREFIX = "http@";
    private static final String RPC_PREFIX = "rpc@";

    /**
     * Keyed by hashKey output, not by the raw URL.
     */
    private static final Map<String, Retrofit> httpRetrofits = new HashMap<>();
    private static final Map<String, Retrofit> rpcRetrofits = new HashMap<>();

    private static OkHttpClient client;

    /**
     * Read only when the client is first built, so its entries must be in place before the first
     * Retrofit is created.
     */
    private static Set<Interceptor> interceptors = new HashSet<>();


    private RetrofitManager() {
    }


    public static Retrofit getHttpRetrofit(String url) {
        String key = hashKey(HTTP_PREFIX, url);
        Retrofit retrofit = null;
        if (rpcRetrofits.containsKey(key)) {
            retrofit = rpcRetrofits.get(key);
        } else {
            retrofit = createRetrofit(HTTP_PREFIX, url, true);
        }
        return retrofit;
    }


    /**
     * Returns the cached instance when one exists; otherwise it builds one and stores it under the
     * same rpc@ key.
     */
    public static Retrofit getRpcRetrofit(String url) {
        String key = hashKey(RPC_PREFIX, url);
        Retrofit retrofit = null;

        if (rpcRetrofits.containsKey(key)) {
            retrofit = rpcRetrofits.get(key);
        } else {
            retrofit = createRetrofit(RPC_PREFIX, url, true);
        }

        return retrofit;
    }

    /**
     * Throws when AspectDefaults.baseUrl is blank; otherwise it delegates to getRpcRetrofit, so
     * repeat calls share one instance.
     */
    public static Retrofit getBaseRetrofit() {
        if (CommonUtils.isBlank(AspectDefaults.baseUrl)) {
            throw new RuntimeException("在使用baseRpc方法之前需要先设置Url,使用GlobalConfig.setBaseUrl()");
        }
        return getRpcRetrofit(AspectDefaults.baseUrl);
    }

    /**
     * Example: prefix rpc@ and url U hash the string rpc@U. The key follows the exact spelling, so
     * a trailing slash or a change of letter case creates a new entry.
     */
    private static String hashKey(String prefix, String url) {
        return Md5Util.md5Hex(prefix + url);
    }

    private static Retrofit createRetrofit(String prefix, String url, boolean hasRpcSupport) {
        // A null URL returns null and caches nothing, so callers get null rather than an
        // exception.
        if (url == null) return null;
        String key = hashKey(prefix, url);
        Retrofit.Builder builder = new Retrofit.Builder();
        Map<String, Retrofit> map = httpRetrofits;
        if (hasRpcSupport) {
            builder.addConverterFactory(ScalarsConverterFactory.create());
            // Retrofit tries converter factories in the order they were added, so the scalars
            // converter takes String and primitive bodies before Gson handles the rest.
            builder.addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()));
            builder.addConverterFactory(DateConverterFactory.create());
            map = rpcRetrofits;
        }
        // Building the client before the Retrofit lets every instance share one client and its
        // connection pool.
        initClient();
        Retrofit retrofit = builder
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        map.put(key, retrofit);
        return retrofit;


    }

    /**
     * Being synchronized, concurrent first calls build only one client.
     */
    private synchronized static void initClient() {
        if (client == null) {
            // Application interceptors run in the order added. DebugInterceptor sees each request
            // first and each response last, and MultipartFileNameInterceptor adds the filename
            // before CompressImageInterceptor changes its extension.
            OkHttpClient.Builder mClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new DebugInterceptor())
                    .addInterceptor(new RpcInterceptor())
                    .addInterceptor(new MultipartFileNameInterceptor())
                    .addInterceptor(new CompressImageInterceptor());
            // Custom interceptors come after the built-in ones, so they see requests the built-in
            // ones have already rewritten.
            addCustomInterceptors(mClient);
            client = mClient.build();
        }

    }

    private static void addCustomInterceptors(OkHttpClient.Builder mClient) {
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                mClient.addInterceptor(interceptor);
            }
        }
    }
}
