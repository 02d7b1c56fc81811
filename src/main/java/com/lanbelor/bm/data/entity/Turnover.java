package com.lanbelor.bm.data.entity;

/**
 * 营业额
 *
 */
public class Turnover {
    /** 金额 */
    public double price;
    /** 付款方式 */
    public int type;
}
