package com.lanbelor.bm.data.entity;

/**
 * 物流订单跟踪
 *
 */
public class Track {

    /** 物流订单状态 */
    public String state;
    /** 物流订单状态对应的系统时间 */
    public String time;
    /** 配送人员姓名 */
    public String deliveryman;
    /** 配送人员电话 */
    public String deliverymanMobile;

}
