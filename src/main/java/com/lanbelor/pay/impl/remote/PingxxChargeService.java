/*
 * hprose service interface: each @MethodName sets the remote name that is called, so wxPay calls
 * "appWxPay" and aliPay calls "appAliPay".
 */
package com.lanbelor.pay.impl.remote;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.pay.impl.pingxx.Charge;

import hprose.common.MethodName;

interface PingxxChargeService {
    @MethodName("appWxPay")
    UniResult<Charge> wxPay(String channel, int amount, String currency,String desc);

    @MethodName("appAliPay")
    UniResult<Charge> aliPay(String channel, int amount, String currency,String desc);
}
