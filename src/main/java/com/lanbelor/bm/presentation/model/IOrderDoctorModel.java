package com.lanbelor.bm.presentation.model;

import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Doctor together with that doctor's service orders, held as one List inside an RxProperty.
 */
public interface IOrderDoctorModel extends IDoctorModel{
    void setOrders(List<IServiceOrderModel> orders);

    RxProperty<List<IServiceOrderModel>> ordersProperty();
}
