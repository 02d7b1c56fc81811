/*
 * Contract for starting a payment. Channel maps numeric codes to channel ids and display text.
 * Implementations take a callback and an Observable of pay-info maps through setters that return
 * the same object so calls chain, and pay() starts the payment.
 */
package com.lanbelor.pay;

import java.util.Map;

import rx.Observable;

public interface PayInterface {

    enum Channel {
        ALI_PAY(0, "alipay", "支付宝支付"),
        WX(1, "wx", "微信支付");
        public final int code;
        public final String channel;
        public final String text;

        Channel(int code, String channel, String text) {
            this.code = code;
            this.channel = channel;
            this.text = text;
        }

        /**
         * Lookup by code: create(0) gives ALI_PAY, create(1) gives WX, and any other value returns
         * null, so callers must check.
         */
        public static Channel create(int i) {
            if(i==ALI_PAY.code){
                return ALI_PAY;
            }else if(i==WX.code){
                return WX;
            }
            return null;
        }
    }

    /**
     * As interface fields, these keys are implicitly public static final.
     */
    String KEY_SUBJECT = "_subject";
    String KEY_PRICE = "_price";
    String KEY_ORDER_NO = "_order_no";

    /**
     * 设置回调
     *
     * @param cb callback
     * @return self
     */
    PayInterface setCallback(PayCallback cb);

    /**
     * 设置支付信息
     *
     * @param payInfo    支付信息
     * @return self
     */
    PayInterface setPayInfo(Observable<Map<String,String>> payInfo);

    /**
     * 启动支付动作
     */
    void pay();
}
