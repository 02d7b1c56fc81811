/*
 * Contract for saving, deleting, paging and fetching the newest heart-rate readings of a user,
 * each call answering with an RxJava 1 Observable.
 */
package com.lanbelor.bluetooth.api.service;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.api.dto.HeartRateDto;

import rx.Observable;

/**
 * latest emits a bare HeartRateDto, while the other calls wrap their answer in a UniResult.
 */
public interface HeartRateService {
    // 存储心跳数据
    Observable<UniResult<Object>> save(HeartRateDto dto);

    // 删除特定用户心跳数据
    Observable<UniResult<Object>> delete(String userId);

    // 心跳数据分页
    Observable<UniResult<HeartRateDto>> page(String userId, Page page);

    // 最新心跳数据
    Observable<HeartRateDto> latest(String userId);
}
