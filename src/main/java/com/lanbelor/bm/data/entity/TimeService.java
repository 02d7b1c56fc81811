package com.lanbelor.bm.data.entity;

/**
 * 计时收费服务实体<br>
 *
 */
public class TimeService extends Service {

    /** 单位计量长度 */
    public long lengthOfEach;

}
