package com.lanbelor.bm.data.entity;

import java.util.List;

/**
 * A Doctor plus a list of ServiceOrder entries under order.
 */
public class OrderDoctor extends Doctor {
    public List<ServiceOrder> order;
}
