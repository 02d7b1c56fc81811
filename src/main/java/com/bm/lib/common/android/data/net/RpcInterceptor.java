/*
 * Intercepts OkHttp requests whose method is "rpc" and answers them by calling the shared Hprose
 * client from RpcClient instead of sending them on. The service URL is the request URL without its
 * query, and the remote method comes from the "_method" header. The query parameters, in order,
 * become the call's arguments; JSON-looking values are turned into lists or maps unless their
 * names appear in the "_translate_ignore" header. The call runs while holding the client's lock,
 * so the before-call hook, the service switch, an optional single retry and the logging see one
 * request at a time. The result text comes back as a synthetic 200 JSON response, and any other
 * request proceeds down the chain.
 */
package com.bm.lib.common.android.data.net;

import com.bm.lib.common.android.common.Debugger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hprose.client.HproseHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static com.bm.lib.common.android.common.file.CommonUtils.callSilentlyOr;
import static com.bm.lib.common.android.common.file.CommonUtils.runSilently;

/**
 * description ： RPC请求拦截器，将RPC请求以HTTP协议发送
 */

public class RpcInterceptor implements Interceptor {
    /**
     * The same object that RpcClient builds and logs through; it is also the lock for every call
     * below.
     */
    private static final HproseHttpClient client = RpcClient.getClient();//获取客户端

    /**
     * Static, so one hook and one retry rule apply to every interceptor instance.
     */
    private static InvokeListener invokeListener;
    private static RetryPredicate retryPredicate;
    /**
     * Without DOTALL, '.' does not match line breaks, so only single-line text running from '[' to
     * ']' or from '{' to '}' is treated as JSON.
     */
    private final static Pattern ARRAY_PATTERN = Pattern.compile("^\\[.*\\]$");
    private final static Pattern OBJECT_PATTERN = Pattern.compile("^\\{.*\\}$");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();//获取请求对象的信息
        String method = request.method();  //获取请求方法
        // A request marked "rpc" but with no "_method" header, or with a null first value, falls
        // through to chain.proceed below.
        if ("rpc".equalsIgnoreCase(method)) {//使用Hprose来处理rpc请求
            //1. 解析请求url，得到rpc的service地址
            String service = request.url().toString();
            // For ".../svc?a=1" the service becomes ".../svc".
            if (service != null && service.contains("?"))//去掉rpc的参数
                service = service.substring(0, service.indexOf("?"));
            List<String> methodArr = request.headers("_method");//获取请求头信息，里面包含了请求rpc的方法
            List<String> ignoreList = getIgnoredParams(request);//过滤不需要转换类型的请求参数
            if (methodArr != null && methodArr.size() > 0) {
                String calledMethod = methodArr.get(0);
                if (calledMethod != null) {
                    Collection<Object> params = new ArrayList<>();
                    HttpUrl url = request.url();
                    //将查询参数转为rpc的参数
                    for (int i = 0, size = url.querySize(); i < size; i++) {
                        // A query name given without a value yields null, which is still added as
                        // an argument so positions stay aligned.
                        Object arg = url.queryParameterValue(i);
                        boolean isIgnore = ignoreList.contains(url.queryParameterName(i));
                        if (!isIgnore && arg != null) {
                            Debugger.printSimpleLog("arg:" + arg + "  type:" + arg.getClass().getName());
                            arg = translateArg(arg);
                            Debugger.printSimpleLog("after translate arg:" + arg + "  type:" + arg.getClass().getName());
                        }
                        params.add(arg);
                    }
                    Debugger.printSimpleLog("请求地址:" + service);
                    Debugger.printSimpleLog("调用方法:" + calledMethod);
                    Debugger.printSimpleLog("参数列表:" + request.url().query());
                    try {
                        String result;
                        // useService changes the shared client, so the hook, both invokes and the
                        // retry check must run under one lock; otherwise another thread could
                        // redirect the call between steps.
                        synchronized (client) {
                            if (invokeListener != null) {
                                // The hook receives the client and the live argument list, so
                                // changes it makes to either reach this call.
                                runSilently(() -> invokeListener.invoke(client, params));
                            }
                            client.useService(service);//调用rpc的服务
                            //执行rpc调用
                            String firstResult = "" + client.invoke(calledMethod, params.toArray(new Object[params.size()]));
                            //判断是否需要重试
                            if (retryPredicate != null && callSilentlyOr(() -> retryPredicate.shouldRetry(client, firstResult, params), false)) {
                                Debugger.printSimpleLog("发现请求失败，需要重发请求-------------");
                                // The predicate may have pointed the shared client at another service.
                                client.useService(service);
                                result = "" + client.invoke(calledMethod, params.toArray(new Object[params.size()]));
                            } else {
                                result = firstResult;
                            }
                            logResult(calledMethod, result);
                        }
                        // The RPC result becomes the body of a made-up 200 response, so converters
                        // further down parse it like an ordinary JSON reply.
                        return new Response.Builder()
                                .request(request)
                                .body(ResponseBody.create(MediaType.parse("application/json;charset=utf-8"), result))
                                .addHeader("Accept", "application/json")
                                .addHeader("Content-Type", "application/json;charset=utf-8")
                                .protocol(Protocol.HTTP_1_1)
                                .code(200)
                                .message("")
                                .build();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any failure, including runtime errors, reaches OkHttp as an IOException
                        // that carries only the message.
                        throw new IOException(e.getMessage());
                    }
                }
            }
        }
        return chain.proceed(request);
    }

    /**
     * Reads the first "_translate_ignore" header as a JSON array of query names. A missing header
     * or malformed JSON leaves the list empty.
     */
    private List<String> getIgnoredParams(Request request) {
        List<String> ignoreList = new ArrayList<>();
        List<String> ignoreValues = request.headers("_translate_ignore");
        if (ignoreValues != null && ignoreValues.size() != 0) {
            try {
                ignoreList = new Gson().fromJson(ignoreValues.get(0), new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ignoreList;
    }

    /**
     * Only strings are changed, and "null" in any letter case stays a string. Text framed by
     * brackets or braces is parsed by Gson into plain objects; for example, "[1,2]" becomes a list
     * of the doubles 1.0 and 2.0. A parse error keeps the original string.
     */
    private Object translateArg(Object arg) {
        if (arg != null && arg instanceof String) {
            String strArg = (String) arg;
            if (!"null".equalsIgnoreCase(strArg)) {
                try {
                    if (ARRAY_PATTERN.matcher(strArg).matches() || OBJECT_PATTERN.matcher(strArg).matches()) {
                        arg = new Gson().fromJson(strArg, Object.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return arg;
    }

    public static void setInvokeListener(InvokeListener invokeListener) {
        RpcInterceptor.invokeListener = invokeListener;
    }

    /** The hook run before each call (same as setInvokeListener). */
    public static void setBeforeAction(InvokeListener invokeListener) {
        setInvokeListener(invokeListener);
    }

    public static void setRetryPredicate(RetryPredicate retryPredicate) {
        RpcInterceptor.retryPredicate = retryPredicate;
    }

    /**
     * The size check counts bytes in the default charset, but sections are cut by characters. A
     * 4500-character ASCII reply gives sectionNum 2 and the sections 0-2000, 2000-4000 and
     * 4000-4500.
     */
    private static void logResult(String calledMethod, String result) {
        if (result.getBytes().length < 4000) {
            Debugger.printSimpleLog(String.format(Locale.getDefault(), "返回结果[method:%s]:%s", calledMethod, result));
        } else {
            int sectionSze = 2000;
            int sectionNum = result.length() / sectionSze;
            for (int i = 0; i <= sectionNum; i++) {
                int start = i * sectionSze;
                int end = i == sectionNum ? result.length() : (start + sectionSze);
                Debugger.printSimpleLog("start=" + start + ", end=" + end);
                Debugger.printSimpleLog(String.format(Locale.getDefault(), "返回结果[分段%d][method:%s]:%s", i, calledMethod, result.substring(start, end)));
            }
        }
    }

    /**
     * Runs inside the lock just before each call.
     */
    public interface InvokeListener {
        void invoke(HproseHttpClient client, Collection<Object> params);
    }

    /**
     * Decides from the first result whether the call is sent once more.
     */
    public interface RetryPredicate {
        boolean shouldRetry(HproseHttpClient client, String result, Collection<Object> params);
    }
}
