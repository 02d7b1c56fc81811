package com.lanbelor.bm.data.datasource.base.medicine;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Medicine;

import rx.Observable;

/**
 * 药品相关查询接口类
 */

public interface MedicineDataSource {

    /**
     * 按药品id获取药品详情
     *
     * @param id
     * @return 统一返回结果-单条记录
     */
    Observable<UniResult<Medicine>> getMedicine(String id);

}
