package com.lanbelor.bm.presentation.model.service;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * IImageServiceOrderModel
 * 图文订单模型接口
 */

public interface IImageServiceOrderModel extends IServiceOrderModel {
    /**
     * 获取最后一条消息
     *
     * @return 最后一条消息
     */
    RxProperty<ILastMsgModel> getLastMsg();

    /**
     * 设置最后一条消息
     *
     * @param lastMsg 最后一条消息
     */
    void setLastMsg(ILastMsgModel lastMsg);
}
