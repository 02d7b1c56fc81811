/*
 * Contract for a user's weight data that can save either the WeightBean form or a ready Weight
 * entity, and can page, delete, fetch the newest entry or the uniqueWeek results.
 */
package com.lanbelor.bluetooth.api.service;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.api.dto.WeightBean;
import com.lanbelor.bluetooth.data.entity.Weight;

import rx.Observable;

/**
 * latest emits a bare WeightBean, while the other calls wrap their answer in a UniResult.
 */
public interface WeightService {
    // 保存数据
    Observable<UniResult<Object>> save(WeightBean bean);

    // 存储
    Observable<UniResult<Object>> saveEntity(Weight entity);

    // 删除,用户体征信息
    Observable<UniResult<Object>> delete(String userId);

    // 获取分页数据
    Observable<UniResult<WeightBean>> page(String userId, Page page);

    // 本周称重数据
    Observable<UniResult<WeightBean>> uniqueWeek(String userId);

    // 获取最后数据
    Observable<WeightBean> latest(String userId);
}
