package com.lanbelor.bm.presentation.model.service;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * IMessageNumberServiceOrderModel
 * 带消息数的订单模型
 */

public interface IMessageNumberServiceOrderModel extends IServiceOrderModel {
    /**
     * 获取消息数量
     *
     * @return 消息数量
     */
    RxProperty<Integer> getMessageNumber();

    /**
     * 设置消息数量
     *
     * @param messageNumber 消息数量
     */
    void setMessageNumber(int messageNumber);
}
