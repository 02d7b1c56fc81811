/*
 * Hooks access-token handling into RpcInterceptor: install registers a before-action that fetches
 * a token when the client's RPC-TOKEN header is empty, and a retry predicate that checks each RPC
 * result for expiry codes and refreshes the token. Both paths meet in refreshAccessToken, which is
 * synchronized and calls the remote getAccessToken only when the header still holds the token the
 * caller read, so concurrent expiries lead to one request. The token lives only in the
 * HproseHttpClient header, which is the state the two hooks share.
 */
package com.lanbelor.bm.data.datasource.web.auth;

import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.bm.lib.common.android.data.net.RpcInterceptor;
import com.bm.token.Signature;
import com.lanbelor.bm.data.entity.AccessToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import hprose.client.HproseHttpClient;

import java.io.UnsupportedEncodingException;
import java.util.Collection;

public class AuthInterceptor {

    private static final String TAG = "AuthInterceptor";

    /**
     * Result codes the retry predicate treats as an expired token; any other code, including
     * success, leads to no refresh.
     */
    private static final int ERROR_CODE_EXPIRED_3003 = 3003;
    private static final int ERROR_CODE_EXPIRED_3004 = 3004;
    private static final int ERROR_CODE_EXPIRED_3002 = 3002;

    /**
     * Shared by every parse and by createSignature; HTML escaping is off so characters such as < >
     * = & in serialized arguments stay literal, which matters because that JSON text is the
     * signing input.
     */
    private static Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();

    /**
     * Read on each token request as the first two arguments of getAccessToken, so a change here
     * takes effect on the next refresh.
     */
    public static String appKey = "YOUR_APP_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";

    /**
     * Registers both hooks with RpcInterceptor; neither does anything until RpcInterceptor invokes
     * it.
     */
    public static void install() {
        setRetryPredicate();
        setBeforeAction();
    }

    private static void setRetryPredicate() {
        RpcInterceptor.setRetryPredicate((HttpClient, result, args) -> {
            try {
                // Captured before the refresh so refreshAccessToken can tell whether another
                // thread already replaced this token while this one waited on the lock.
                String accessToken = HttpClient.getHeader("RPC-TOKEN");
                Debugger.printLog(TAG, "setAfterAction--返回结果:" + result, Log.INFO);
                // A null or empty result parses to null and gives false; a body that is not
                // UniResult JSON throws and is caught below, also giving false.
                UniResult parsed = gson.fromJson(result, new TypeToken<UniResult<Object>>() {
                }.getType());
                if (parsed != null) {
                    if (ERROR_CODE_EXPIRED_3003 == parsed.code
                            || ERROR_CODE_EXPIRED_3004 == parsed.code
                            || ERROR_CODE_EXPIRED_3002 == parsed.code) {
                        Debugger.printLog(TAG, "发现AccessToken已经过期, 重新设置AccessToken", Log.ERROR);

                        // True only when a new token was fetched and stored; e.g. code 3004 with
                        // the header still T1 and a successful fetch of T2 sets the header to T2
                        // and returns true, while a token already changed or a failed fetch
                        // returns false.
                        return refreshAccessToken(HttpClient, accessToken) && verifySignature(HttpClient, args, HttpClient.getHeader("RPC-TOKEN"));
                    }
                }
            } catch (Throwable e) {
                // Any failure, parse errors included, falls through to false.
                e.printStackTrace();
            }
            return false;
        });
    }

    private static void setBeforeAction() {
        RpcInterceptor.setBeforeAction((HttpClient, args) -> {
            String accessToken = HttpClient.getHeader("RPC-TOKEN");
            Debugger.printLog(TAG, "BeforeAction--AccessToken为:" + (accessToken == null ? "null" : "******"), Log.INFO);

            // Only a missing token is fetched here; an expired one is left to the retry predicate
            // once the server answers with 3002, 3003 or 3004.
            if (accessToken == null) {
                Debugger.printLog(TAG, "发现AccessToken为空, 设置获取AccessToken", Log.ERROR);

                // Passes the null it read as the old token; the return value is ignored, so if the
                // fetch fails this action still completes with no RPC-TOKEN header set.
                refreshAccessToken(HttpClient, accessToken);
            }

            // Re-reads the header because the refresh above may have just set it.
            verifySignature(HttpClient, args, HttpClient.getHeader("RPC-TOKEN"));
        });
    }

    // Always accepts the signature.
    private static boolean verifySignature(HproseHttpClient httpClient, Collection<Object> args, String accessToken) {
        return true;
    }

    /**
     * Synchronized on the class so concurrent callers take turns; e.g. threads A and B both see T1
     * expire, A fetches T2 and sets the header, then B finds T2 instead of T1, logs, and returns
     * false without a second request.
     */
    private synchronized static boolean refreshAccessToken(HproseHttpClient HttpClient, String accessToken) {
        if (CommonUtils.equalsAsText(HttpClient.getHeader("RPC-TOKEN"), accessToken)) {
            String apiToken = requestAccessToken(HttpClient, accessToken);

            if (apiToken != null) {
                Debugger.printLog(TAG, "设置AccessToken", Log.INFO);

                // Every later call on this client sends the new header value.
                HttpClient.setHeader("RPC-TOKEN", apiToken);
                // 获取接口后设置了新的token再次请求
                return true;
            }
        } else {
            Debugger.printLog(TAG, "发现AccessToken已经改变，不需要再次请求Token--------------", Log.INFO);
        }

        return false;
    }

    /**
     * Returns null for a blank token or one shorter than 15 characters; otherwise signs the Gson
     * JSON of args, or the empty string when CommonUtils.isEmptyCollection holds for args.
     */
    private static String createSignature(Collection<Object> args, String accessToken) throws UnsupportedEncodingException {
        if (CommonUtils.isBlank(accessToken) || accessToken.length() < 15) {
            return null;
        }

        String params = CommonUtils.isEmptyCollection(args)
                ? "" : gson.toJson(args);
        Debugger.printLog(TAG, "本地创建签名, 参数:" + params, Log.INFO);

        return Signature.sign(params, accessToken);
    }

    /**
     * Nothing here restores the client's service URL, so it stays at baseUrl + /user/user after
     * this returns.
     */
    private static String requestAccessToken(HproseHttpClient HttpClient, String oldToken) {
        HttpClient.useService(AspectDefaults.baseUrl + "/user/user");

        try {
            // Arguments are positional: appKey, secretKey, then the previous token, which is null
            // when none was set.
            Object result = HttpClient.invoke("getAccessToken", new Object[]{appKey, secretKey, oldToken});
            Debugger.printLog(TAG, "请求AccessToken返回", Log.INFO);
            // "" + result turns a null reply into the text null, which Gson parses to null; the
            // NullPointerException on tokens.code is then caught and yields null.
            UniResultSingleData<AccessToken> tokens = gson.fromJson("" + result, new TypeToken<UniResultSingleData<AccessToken>>() {
            }.getType());
            // Only code 1 is accepted; any other code returns null, so refreshAccessToken leaves
            // the old header in place.
            if (1 == tokens.code) {
                return tokens.data.token;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * Asks the remote createSign method for a signature over the arguments and token; any failure,
     * including a null data field, yields null.
     */
    private static String requestSignature(HproseHttpClient HttpClient, Collection<Object> args, String accessToken) {
        HttpClient.useService(AspectDefaults.baseUrl + "/user/user");

        String signature = null;

        try {
            Object result = HttpClient.invoke("createSign",
                    new Object[]{args.toArray(new Object[args.size()]), accessToken});
            Debugger.printSimpleLog("请求Signature返回:" + result);
            UniResultSingleData tokens = gson.fromJson("" + result, new TypeToken<UniResultSingleData<com.lanbelor.bm.data.entity.Signature>>() {
            }.getType());
            signature = ((com.lanbelor.bm.data.entity.Signature) tokens.data).signature;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return signature;
    }
}
