/*
 * Extends the doctor model with service orders, held as one RxProperty wrapping a plain List that
 * the setter replaces whole.
 */
package com.lanbelor.bm.presentation.model;

import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Doctor together with that doctor's service orders.
 */
public interface IOrderDoctorModel extends IDoctorModel{

    RxProperty<List<IServiceOrderModel>> getServiceOrders();

    void setServiceOrders(List<IServiceOrderModel> value);
}
