/*
 * Extends DoctorModel with a bindable list of service orders. The list survives Parcel round trips
 * because it is appended after whatever the parent writes.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IOrderDoctorModel;
import com.lanbelor.bm.presentation.model.impl.service.ServiceOrderModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public class OrderDoctorModel extends DoctorModel implements IOrderDoctorModel {

    private RxProperty<List<IServiceOrderModel>> serviceOrders = RxProperties.newProperty();

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<IOrderDoctorModel> CREATOR = new Creator<IOrderDoctorModel>() {
        @Override
        public IOrderDoctorModel createFromParcel(Parcel parcel) {
            return new OrderDoctorModel(parcel);
        }

        @Override
        public IOrderDoctorModel[] newArray(int i) {
            return new OrderDoctorModel[i];
        }
    };

    public OrderDoctorModel() {
    }

    private OrderDoctorModel(Parcel parcel) {
        // The parent's fields must be read first because writeToParcel writes them first. The
        // service-order list follows, rebuilt element by element through
        // ServiceOrderModel.CREATOR.
        super(parcel);
        serviceOrders.set(parcel.createTypedArrayList(ServiceOrderModel.CREATOR));
    }

    @Override
    public RxProperty<List<IServiceOrderModel>> getServiceOrders() {
        return serviceOrders;
    }

    @Override
    public void setServiceOrders(List<IServiceOrderModel> value) {
        serviceOrders.set(value);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Must stay after super.writeToParcel, mirroring the constructor's read order.
        parcel.writeTypedList(serviceOrders.get());
    }
}
