package com.lanbelor.bm.data.entity;

import java.util.List;

/**
 * A Doctor plus its image-text orders (ImageServiceOrder, with the last message) under order.
 */
public class OrderDoctor extends Doctor {
    public List<com.lanbelor.bm.data.entity.service.ImageServiceOrder> order;
}
