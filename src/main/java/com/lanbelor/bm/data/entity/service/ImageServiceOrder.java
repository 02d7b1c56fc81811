/*
 * Consultation order that adds the latest message of its conversation.
 */
package com.lanbelor.bm.data.entity.service;

import com.lanbelor.bm.data.entity.ServiceOrder;

/**
 * 图文咨询订单列表实体类
 */

public class ImageServiceOrder extends ServiceOrder {
    public LastMsg lastMsg;
}
