/*
 * Runs an Alipay app payment through one shared instance: getInstance binds an Activity,
 * setPayInfo supplies an Observable of order parameter maps, setCallback the listener, and then
 * pay subscribes. Each non-empty map is logged, turned into an ordered key=value string and handed
 * to PayTask, and the parsed result decides whether the callback gets onComplete or onError.
 * Activity and callback are held weakly, so either can disappear between calls, and each use
 * checks it again.
 */
package com.lanbelor.pay.impl.alipay;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.pay.PayCallback;
import com.lanbelor.pay.PayInterface;

import java.lang.ref.WeakReference;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AlipayPayment implements PayInterface {

    /**
     * Created eagerly and shared, so the activity, order source and callback stay on it between
     * payments and each caller's setters overwrite the previous caller's.
     */
    private static final AlipayPayment INSTANCE = new AlipayPayment();

    private WeakReference<Activity> activity;
    private Observable<Map<String, String>> orderObservable;
    private WeakReference<PayCallback> callback;

    private AlipayPayment() {
    }

    /**
     * The stored Activity is replaced only when none is held or the old one was collected; while
     * the earlier Activity is still reachable, the argument is ignored.
     */
    public static AlipayPayment getInstance(Activity activity) {
        if (INSTANCE.activity == null || INSTANCE.activity.get() == null) {
            INSTANCE.activity = new WeakReference<Activity>(activity);
        }
        return INSTANCE;
    }

    @Override
    public void pay() {
        // With the Activity gone, the order source is never subscribed and only onError is sent.
        Activity activity = this.activity.get();
        if (activity == null) {
            if (callback != null && callback.get() != null) {
                callback.get().onError("支付失败");
            }
            return;
        }
        // setPayInfo must run first, since orderObservable is used without a null check. Empty
        // maps end in the error callback.
        Observable<String> orderParamsObservable = orderObservable.filter(new Func1<Map<String, String>, Boolean>() {
            @Override
            public Boolean call(Map<String, String> stringStringMap) {
                // The filter drops empty maps, and switchIfEmpty fires only when the source
                // completes without any non-empty map, so an empty map followed by a filled one
                // still goes on to pay.
                return !CommonUtils.isEmptyMap(stringStringMap);
            }
        }).switchIfEmpty(Observable.<Map<String, String>>error(new IllegalArgumentException("empty pay info"))).doOnNext(new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> stringStringMap) {
                Debugger.printSimpleLog(stringStringMap.toString());
            }
        }).map(new Func1<Map<String, String>, String>() {
            @Override
            public String call(Map<String, String> stringStringMap) {
                return buildOrderParams(stringStringMap);
            }
        });
        // Nothing in the chain above runs until this subscribe; an error anywhere in it, including
        // the empty-pay-info error, reaches the second lambda.
        AppUtils.applySchedulers(orderParamsObservable)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String orderInfo) {
                        doAlipayPay(orderInfo);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (callback != null && callback.get() != null) {
                        callback.get().onError("支付失败");
                    }
                });
    }


    /**
     * create the order info. 创建订单信息
     */
    private String buildOrderParams(Map<String, String> paramMap) {
        // Pairs come out in this fixed order whatever the map's order, blank or missing values are
        // skipped, and values go in unencoded, e.g. {sign=, method=m, app_id=1} gives
        // "app_id=1&method=m".
        String[] keys = {"app_id", "method", "charset", "sign_type", "sign", "timestamp", "version", "notify_url", "biz_content"};
        StringBuilder params = new StringBuilder();
        for (String key : keys) {
            appendParam(params, paramMap, key);
        }
        // Removes the separator left by the last appended pair; with no usable keys the result
        // stays empty.
        if (params.toString().endsWith("&")) {
            params.deleteCharAt(params.length() - 1);
        }
        Debugger.printSimpleLog("支付宝订单支付请求数据：" + params.toString());
        return params.toString();
    }

    private void appendParam(StringBuilder params, Map<String, String> paramMap, String key) {
        if (paramMap.containsKey(key) && CommonUtils.isNotBlank(paramMap.get(key))) {
            params.append(key).append("=").append(paramMap.get(key)).append("&");
        }
    }

    private void doAlipayPay(String payInfo) {
        final Activity activity = this.activity.get();
        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        if (payInfo != null) {
            Debugger.printSimpleLog("订单信息:" + payInfo);
            if (activity == null) {
                if (callback != null && callback.get() != null) {
                    callback.get().onError("支付失败");
                }
                return;
            }

            PayTask alipay = new PayTask(activity);
            String result = alipay.pay(payInfo, true);
            Debugger.printLog(activity.getClass().getSimpleName(), "支付返回结果:" + result, Log.WARN);
            Result result1 = new Result(result);
            Map<String, String> resultMap = result1.getResultMap();
            // Without a live callback, the result is parsed but nobody is told.
            if (callback == null || callback.get() == null) {
                return;
            }
            // Only status "9000" with success equal to "true" completes, and "4000" reports an
            // error; any other status, or 9000 without that flag, sends no callback at all.
            if ("9000".equals(result1.getResultStatus())) {
                if (resultMap.containsKey("success") && "true".equals(resultMap.get("success"))) {
                    callback.get().onComplete();
                }
            } else if ("4000".equals(result1.getResultStatus())) {
                callback.get().onError("支付失败");
            }
        }
    }

    @Override
    public PayInterface setPayInfo(Observable<Map<String, String>> payInfo) {
        this.orderObservable = payInfo;
        return this;
    }

    @Override
    public PayInterface setCallback(PayCallback callback) {
        // Held weakly, so the caller must keep its own strong reference or results are silently
        // dropped.
        this.callback = new WeakReference<PayCallback>(callback);
        return this;
    }
}
