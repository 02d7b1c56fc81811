package com.lanbelor.bm.data.entity.enums;

/**
 * 订单列表刷新类型
 *
 */
public enum RefreshType {

    /** 刷新类型：全部刷新 */
    ALL,
    /** 状态类型：条件刷新，目前指订单搜索中的各种条件 */
    CONDITION,
    /** 状态类型：关键字段刷新 */
    KEYWORD,

}
