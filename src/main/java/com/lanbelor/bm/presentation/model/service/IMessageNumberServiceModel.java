package com.lanbelor.bm.presentation.model.service;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * IMessageNumberServiceModel
 * 带消息数接口
 */

public interface IMessageNumberServiceModel extends IServiceModel {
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
