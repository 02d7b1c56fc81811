/*
 * Order states with server int codes and Chinese descriptions.
 */
package com.lanbelor.bm.data.entity.enums;

/**
 * 订单状态
 *
 */
public enum OrderState {

	INIT(0, "待付款"), PAID(1, "已付款"), WAIT_APPRAISE(2, "待评价"), DONE(3, "订单完成"), OUT_TIME(4, "订单过期"), FAILED(5, "审核失败"), REFUND(6, "退款");

	/** Code */
	public final int code;
	/** 描述 */
	public final String desc;

	OrderState(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	/**
	 * Linear search over the constants; any code outside 0 to 6 returns null.
	 */
	public static OrderState from(int code) {
		for (OrderState state : OrderState.values()) {
			if (state.code == code) {
				return state;
			}
		}
		return null;
	}

}
