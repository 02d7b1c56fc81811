package com.lanbelor.bm.presentation.model.service;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * ITimeServiceOrderModel
 * 计时服务订单模型
 */

public interface ITimeServiceOrderModel extends IServiceOrderModel {

    /**
     * 获取服务时长时间
     *
     * @return 服务时长时间
     */
    RxProperty<Long> getDurationMillis();

    /**
     * 设置服务时长时间
     *
     * @param durationMillis 服务时长时间
     */
    void setDurationMillis(long durationMillis);
}
