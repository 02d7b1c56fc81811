/*
 * Builds a PingxxPay for the given channel with the info map wrapped in Observable.just, so it is
 * emitted once; no callback is set, so callers add one with setCallback before pay().
 */
package com.lanbelor.pay;

import android.app.Activity;

import java.util.Map;

import com.lanbelor.pay.impl.pingxx.PingxxPay;

import rx.Observable;

public class PayLauncher {
    public static PayInterface createPayment(Activity activity, PayInterface.Channel channel, Map<String,String> info) {
        return PingxxPay
                .attach(activity)
                .setChannel(channel)
                .setPayInfo(Observable.just(info));
    }
}
