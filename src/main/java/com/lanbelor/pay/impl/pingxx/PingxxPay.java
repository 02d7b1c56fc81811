/*
 * Pays through Ping++. It is configured fluently with a channel, a callback and an Observable of
 * pay info, and pay() starts the flow. The flow rejects empty info, asks PingxxChargeClient for a
 * charge on the chosen channel, and passes the charge as JSON to Pingpp.createPayment. The payment
 * outcome returns to the activity, not here. The callback only receives errors raised before the
 * SDK is reached: missing setup, empty info, request failure or a rejected answer.
 */
package com.lanbelor.pay.impl.pingxx;

import android.app.Activity;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.pay.PayCallback;
import com.lanbelor.pay.PayInterface;
import com.lanbelor.pay.impl.remote.PingxxChargeClient;
import com.pingplusplus.android.Pingpp;

import java.lang.ref.WeakReference;
import java.util.Map;

import rx.Observable;

/**
 * Pays through Ping++: asks the payment server for a charge of the chosen channel, then hands the charge
 * to the Ping++ SDK. The SDK answers the Activity through onActivityResult with Pingpp.REQUEST_CODE_PAYMENT
 * (see PayActivityBase); the callback only hears of failures before the SDK is reached.
 */
public class PingxxPay implements PayInterface {

    /**
     * The currency sent with every charge request.
     */
    private static final String CURRENCY = "cny";

    /**
     * A weak reference, so a pending request does not keep a finished activity alive; onCharge
     * checks whether the activity is still there.
     */
    private final WeakReference<Activity> activity;
    private final PingxxChargeClient client = new PingxxChargeClient();
    /**
     * Defaults to ALI_PAY, so a caller that never calls setChannel pays by Alipay.
     */
    private Channel channel = Channel.ALI_PAY;
    private Observable<Map<String, String>> payInfo;
    private PayCallback callback;

    private PingxxPay(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PingxxPay attach(Activity activity) {
        return new PingxxPay(activity);
    }

    public PingxxPay setChannel(Channel channel) {
        this.channel = channel;
        return this;
    }

    @Override
    public PayInterface setCallback(PayCallback cb) {
        this.callback = cb;
        return this;
    }

    @Override
    public PayInterface setPayInfo(Observable<Map<String, String>> payInfo) {
        this.payInfo = payInfo;
        return this;
    }

    @Override
    public void pay() {
        // setPayInfo must have been called first, and setChannel(null) is rejected the same way.
        if (payInfo == null || channel == null) {
            onError("支付失败");
            return;
        }
        // An empty first map becomes an IllegalArgumentException via switchIfEmpty. The charge
        // request runs in map, so every failure reaches the single error handler.
        AppUtils.applySchedulers(payInfo
                .filter(info -> !CommonUtils.isEmptyMap(info))
                .switchIfEmpty(Observable.<Map<String, String>>error(new IllegalArgumentException("empty pay info")))
                .map(this::requestCharge))
                .subscribe(this::onCharge, e -> {
                    Debugger.printSimpleLog("Ping++ charge failed: " + e);
                    onError("支付失败");
                });
    }

    private UniResult<Charge> requestCharge(Map<String, String> info) {
        // A missing or non-numeric price throws NumberFormatException, which ends in that error
        // handler as "支付失败".
        int amount = Integer.parseInt(info.get(KEY_PRICE));
        String desc = info.get(KEY_SUBJECT);
        // The order number serves as the description when the subject is blank.
        if (CommonUtils.isBlank(desc)) {
            desc = info.get(KEY_ORDER_NO);
        }
        // WX goes to the WeChat endpoint and every other channel to the Alipay one, each passing
        // its own channel code.
        return channel == Channel.WX
                ? client.wxPay(channel.channel, amount, CURRENCY, desc)
                : client.aliPay(channel.channel, amount, CURRENCY, desc);
    }

    private void onCharge(UniResult<Charge> result) {
        Activity activity = this.activity.get();
        // Only code 1 with data counts as success. Otherwise the server's message is reported,
        // with "支付失败" as the fallback.
        if (activity == null || result == null || result.code != 1 || result.data == null) {
            onError(UniResult.parseMessage(result, "支付失败"));
            return;
        }
        // The charge is serialised back to JSON with the shared Gson, because that is the form the
        // SDK takes.
        Pingpp.createPayment(activity, AppUtils.getGson().toJson(result.data));
    }

    private void onError(String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }
}
