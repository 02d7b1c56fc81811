package com.lanbelor.bm.data.entity;

/**
 * 计时收费服务订单实体<br>
 *
 */
public class TimeServiceOrder extends ServiceOrder {

    /** 单位计量长度 */
    public long lengthOfEach;

}
