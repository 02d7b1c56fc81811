/*
 * Each method builds a new RpcClient on path "payment/pingpp", binds PingxxChargeService and calls
 * the matching remote method. It returns that method's UniResult of Charge directly.
 */
package com.lanbelor.pay.impl.remote;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RpcClient;
import com.lanbelor.pay.impl.pingxx.Charge;

public class PingxxChargeClient {

    /**
     * Channel, amount, currency and description go to the remote call unchanged; nothing is
     * checked here.
     */
    public UniResult<Charge> wxPay(String channel, int amount, String currency,String desc) {
        return RpcClient.newBuilder()
                .setPath("payment/pingpp")
                .build()
                .useService(PingxxChargeService.class)
                .wxPay(channel, amount, currency,desc);
    }

    public UniResult<Charge> aliPay(String channel, int amount, String currency,String desc) {
        return RpcClient.newBuilder()
                .setPath("payment/pingpp")
                .build()
                .useService(PingxxChargeService.class)
                .aliPay(channel, amount, currency,desc);
    }
}
