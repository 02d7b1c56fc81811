package com.lanbelor.pay;

/**
 * onError carries a message string rather than an exception.
 */
public interface PayCallback {
    /**
     * 支付完成
     */
    void onComplete();

    /**
     * 支付错误
     *
     * @param error 错误信息
     */
    void onError(String error);
}
