/*
 * Declares a parcelable prescription order that is also a PaymentModel: the amount is an
 * observable property, while the address, goods list, order id and OrderPay payment are plain
 * values.
 */
package com.lanbelor.bm.presentation.model.prescription;

import android.os.Parcelable;

import com.lanbelor.bm.data.entity.OrderPay;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.PaymentModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public interface IPrescriptionOrderModel extends Parcelable, PaymentModel {//处方订单

    IAddressModel getAddress();

    void setAddress(IAddressModel address);

    List<IGoodsModel> getGoods();

    void setGoods(List<IGoodsModel> goods);

    String getOrderId();

    void setOrderId(String orderId);

    /**
     * Remark has only a setter in this interface.
     */
    void setRemark(String remark);

    /**
     * Redeclares the PaymentModel amount as an observable Double.
     */
    @Override
    RxProperty<Double> amountProperty();

    void setTotalPrice(double totalFee);

    OrderPay getPayment();

    void setPayment(OrderPay payment);
}
