/*
 * Holds a prescription purchase order: order number, total price, remark, delivery address, goods
 * lines and payment record. It exposes parts of these through property-style accessors for a
 * payment screen. Total price and remark are long-lived RxProperty instances, while the order
 * number and the fixed title text are wrapped in new properties on each call. The Parcel
 * constructor replays the six values through the setters in the order writeToParcel writes them.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.bm.data.entity.OrderPay;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.prescription.IGoodsModel;
import com.lanbelor.bm.presentation.model.prescription.IPrescriptionOrderModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public class PrescriptionOrderModel implements IPrescriptionOrderModel {

    /**
     * Named orderNo but reached through getOrderId and setOrderId.
     */
    private String orderNo;
    private RxProperty<Double> totalPrice = RxProperty.of(0d);
    /**
     * Starts as an empty string rather than null.
     */
    private RxProperty<String> remark = RxProperty.of("");
    private IAddressModel address;
    private List<IGoodsModel> goods;
    private OrderPay payment;

    public PrescriptionOrderModel() {
    }

    private PrescriptionOrderModel(Parcel in) {
        setOrderId(in.readString());
        setTotalPrice(in.readDouble());
        setAddress((IAddressModel) in.readParcelable(IAddressModel.class.getClassLoader()));
        // GoodsModel.CREATOR is used because writeTypedList records no class names; a goods list
        // written as null comes back as null.
        setGoods(in.createTypedArrayList(GoodsModel.CREATOR));
        setPayment((OrderPay) in.readSerializable());
        setRemark(in.readString());
    }

    public static final Parcelable.Creator<IPrescriptionOrderModel> CREATOR = new Parcelable.Creator<IPrescriptionOrderModel>() {
        @Override
        public IPrescriptionOrderModel createFromParcel(Parcel in) {
            return new PrescriptionOrderModel(in);
        }

        @Override
        public IPrescriptionOrderModel[] newArray(int size) {
            return new PrescriptionOrderModel[size];
        }
    };


    @Override
    public String getOrderId() {
        return orderNo;
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderNo = orderId;
    }

    /**
     * Builds a new property holding the order number at call time; it does not follow later
     * setOrderId calls.
     */
    public RxProperty<String> getOrderNoProperty(){
        return RxProperty.of(orderNo);
    }

    /**
     * Title and subtitle each return a new property with the same fixed text.
     */
    public RxProperty<String> getTitle() {
        return RxProperty.of("购买处方");
    }

    public RxProperty<String> getRemark() {
        return remark;
    }

    public RxProperty<String> getSubtitle() {
        return RxProperty.of("购买处方");
    }

    public RxProperty<Double> getTotalPrice() {
        return totalPrice;
    }

    @Override
    public void setTotalPrice(double totalPrice) {
        this.totalPrice.set(totalPrice);
    }

    @Override
    public IAddressModel getAddress() {
        return address;
    }

    @Override
    public void setAddress(IAddressModel address) {
        this.address = address;
    }

    @Override
    public List<IGoodsModel> getGoods() {
        return goods;
    }

    @Override
    public void setGoods(List<IGoodsModel> goods) {
        this.goods = goods;
    }

    @Override
    public OrderPay getPayment() {
        return payment;
    }

    @Override
    public void setPayment(OrderPay payment) {
        this.payment = payment;
    }

    @Override
    public void setRemark(String remark) {
        this.remark.set(remark);
    }

    @Override
    public RxProperty<Double> amountProperty() {
        // Returns the same totalPrice instance as getTotalPrice, so both see setTotalPrice
        // updates.
        return totalPrice;
    }

    @Override
    public RxProperty<String> orderNo() {
        return getOrderNoProperty();
    }

    /**
     * The patient's name, which the payment screen keeps in the remark.
     */
    @Override
    public RxProperty<String> patientNameProperty() {
        // Returns the remark property itself, so setRemark and this accessor share one value.
        return remark;
    }

    /**
     * A prescription order holds no doctor, so this is empty.
     */
    @Override
    public RxProperty<String> doctorNameProperty() {
        return RxProperty.of("");
    }

    @Override
    public RxProperty<String> serviceNameProperty() {
        // The service name reuses the title text.
        return getTitle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.orderNo);
        parcel.writeDouble(this.totalPrice.get());
        parcel.writeParcelable(this.address,i);
        parcel.writeTypedList(this.goods);
        // OrderPay travels through Java serialization and is read back at the same position by the
        // Parcel constructor.
        parcel.writeSerializable(this.payment);
        parcel.writeString(this.remark.get());
    }
}
