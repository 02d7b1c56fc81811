package com.lanbelor.bm.presentation.model.service;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * ITimeServiceModel
 * 计时服务模型
 */

public interface ITimeServiceModel extends IServiceModel{

    /**
     * 获取时间限制
     * @return 时间限制
     */
    RxProperty<Long> getTimeLimit();

    /**
     * 设置时间限制
     *
     * @param timeLimit 时间限制
     */
    void setTimeLimit(long timeLimit);
}
