/*
 * Contract for saving, deleting, paging and querying a user's temperature readings, each answered
 * by an RxJava 1 Observable.
 */
package com.lanbelor.bluetooth.api.service;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.api.dto.TemperatureDto;

import rx.Observable;

/**
 * between takes startTime and endTime as long values, the same type as TemperatureDto's
 * measureTime, and latest emits a bare DTO rather than a UniResult.
 */
public interface TemperatureService {
    // 存储
    Observable<UniResult<Object>> save(TemperatureDto dto);

    // 删除,用户体征信息
    Observable<UniResult<Object>> delete(String userId);

    // 获取分页数据
    Observable<UniResult<TemperatureDto>> page(String userId, Page page);

    // 获取时间段数据
    Observable<UniResult<TemperatureDto>> between(String userId,
                                                  long startTime,
                                                  long endTime);

    // 获取最后数据
    Observable<TemperatureDto> latest(String userId);
}
