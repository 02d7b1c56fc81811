/*
 * Holds one service order as a set of RxProperty values that views can bind to, and flattens it
 * into an Android Parcel and back. Each setter writes into a property and the getters hand back
 * the same property objects, so several getter names share one value; for example getPatientName,
 * getUserId and patientNameProperty all return userId. The getters for service title, doctor name
 * and category name look through the current service, and when it or its nested value is absent
 * they return a new property holding a fallback. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, and CREATOR routes unparcelling through that constructor.
 */
package com.lanbelor.bm.presentation.model.impl.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

public class ServiceOrderModel implements IServiceOrderModel {

  /**
   * Each field is one bindable property that this class never reassigns, only sets, so a binding
   * taken from a getter keeps seeing later sets through any setter that writes the same field.
   */
  private RxProperty<String> orderId = RxProperties.newProperty();
  /**
   * Numeric properties start at 0 rather than null because writeToParcel unboxes them with
   * writeDouble and writeInt, so they must hold a non-null value by the time the order is
   * parcelled.
   */
  private RxProperty<Double> price = RxProperty.of(0D);
  private RxProperty<Integer> status = RxProperty.of(0);
  private RxProperty<Integer> tradingMode = RxProperty.of(0);
  private RxProperty<Integer> consumeType = RxProperty.of(0);
  private RxProperty<IServiceModel> service = RxProperties.newProperty();
  private RxProperty<String> userId = RxProperties.newProperty();
  private RxProperty<Integer> isShow = RxProperty.of(0);
  private RxProperty<String> checkId = RxProperties.newProperty();
  private RxProperty<String> orderUserName = RxProperties.newProperty();
  private RxProperty<String> tel = RxProperties.newProperty();
  private RxProperty<String> orderSurplus = RxProperties.newProperty();
  private RxProperty<String> orderPay = RxProperties.newProperty();
  private RxProperty<IMedicalHistoryModel> medicalHistory = RxProperties.newProperty();
  private RxProperty<IPrescriptionModel> prescription = RxProperties.newProperty();
  private RxProperty<Integer> isOpenPrescription = RxProperty.of(0);
  /**
   * Both dates start at the moment of construction; the Parcel constructor then replaces them with
   * the parcelled values, which may be null.
   */
  private RxProperty<Date> orderCreateTime = RxProperty.of(new Date());
  private RxProperty<Date> orderConfirmTime = RxProperty.of(new Date());

  public ServiceOrderModel() {
  }

  /**
   * Reads values in the same sequence writeToParcel writes them; reordering one side alone shifts
   * every later read onto the wrong field. Nested models are read with the class loader of their
   * interface type.
   */
  protected ServiceOrderModel(Parcel in) {
    orderId.set(in.readString());
    price.set(in.readDouble());
    status.set(in.readInt());
    tradingMode.set(in.readInt());
    consumeType.set(in.readInt());
    service.set(in.<IServiceModel>readParcelable(IServiceModel.class.getClassLoader()));
    userId.set(in.readString());
    isShow.set(in.readInt());
    checkId.set(in.readString());
    orderUserName.set(in.readString());
    tel.set(in.readString());
    orderSurplus.set(in.readString());
    orderPay.set(in.readString());
    medicalHistory.set((IMedicalHistoryModel) in.readParcelable(IMedicalHistoryModel.class.getClassLoader()));
    prescription.set((IPrescriptionModel)in.readParcelable(IPrescriptionModel.class.getClassLoader()));
    isOpenPrescription.set(in.readInt());
    // -1 stands for a null date
    long orderCreateTimeLong = in.readLong();
    orderCreateTime.set(orderCreateTimeLong == -1 ? null : new Date(orderCreateTimeLong));
    long orderConfirmTimeLong = in.readLong();
    orderConfirmTime.set(orderConfirmTimeLong == -1 ? null : new Date(orderConfirmTimeLong));
  }

  /**
   * Android uses this to rebuild orders from a Parcel; newArray returns a ServiceOrderModel array,
   * which Java array covariance lets stand as IServiceOrderModel[].
   */
  public static final Parcelable.Creator<IServiceOrderModel> CREATOR = new Parcelable.Creator<IServiceOrderModel>() {
    @Override
    public IServiceOrderModel createFromParcel(Parcel in) {
      return new ServiceOrderModel(in);
    }

    @Override
    public IServiceOrderModel[] newArray(int size) {
      return new ServiceOrderModel[size];
    }
  };

  @Override
  public RxProperty<String> getOrderId() {
    return orderId;
  }

  /**
   * Returns the userId property itself, so getUserId, patientNameProperty and setPatientName all
   * act on this same value.
   */
  @Override
  public RxProperty<String> getPatientName() {
    return userId;
  }

  @Override
  public RxProperty<String> getServiceTitle() {
    // With a service present, the service's own name property is returned. Without one, a
    // fresh property holding "" is returned on each call, so a binding made then will not see a
    // service set later.
    IServiceModel service = this.service.get();
    return service != null ?  service.getName() : RxProperty.of("");
  }

  /**
   * Follows service and then its doctor, returning the doctor's own name property; if either is
   * null, a new empty-string property is returned that later changes will not reach.
   */
  @Override
  public RxProperty<String> getDoctorName() {
    IServiceModel service = this.service.get();
    if (service != null) {
      IDoctorModel doctor = service.getDoctor().get();
      return doctor != null ? doctor.getName() : RxProperty.of("");
    }else {
      return RxProperty.of("");
    }
  }

  /**
   * Builds a new property on each call, holding the category's name when both service and category
   * are set and a fixed fallback label otherwise, so it does not track later category changes.
   */
  @Override
  public RxProperty<String> getServiceCategoryName() {
    IServiceModel service = this.service.get();
    if (service != null) {
      ServiceCategory serviceCategory = service.getCategory().get();
      return serviceCategory != null ? RxProperty.of(serviceCategory.name) : RxProperty.of("图文咨询");
    }
    return RxProperty.of("图文咨询");
  }

  @Override
  public RxProperty<Double> getPrice() {
    return price;
  }

  @Override
  public RxProperty<Integer> getStatus() {
    return status;
  }

  @Override
  public RxProperty<Integer> getTradingMode() {
    return tradingMode;
  }

  @Override
  public RxProperty<Integer> getConsumeType() {
    return consumeType;
  }

  @Override
  public RxProperty<IServiceModel> getService() {
    return service;
  }

  @Override
  public RxProperty<String> getUserId() {
    return userId;
  }

  @Override
  public RxProperty<Integer> getIsShow() {
    return isShow;
  }

  @Override
  public RxProperty<String> getCheckId() {
    return checkId;
  }

  @Override
  public RxProperty<String> getOrderUserName() {
    return orderUserName;
  }

  @Override
  public RxProperty<String> getTel() {
    return tel;
  }

  @Override
  public RxProperty<String> getOrderSurplus() {
    return orderSurplus;
  }

  @Override
  public RxProperty<String> getOrderPay() {
    return orderPay;
  }

  @Override
  public RxProperty<Date> getCreateTime() {
    return orderCreateTime;
  }

  @Override
  public RxProperty<Date> getServiceTime() {
    return orderConfirmTime;
  }

  @Override
  public RxProperty<IMedicalHistoryModel> getMedicalHistory() {
    return medicalHistory;
  }

  @Override
  public RxProperty<IPrescriptionModel> getPrescription() {
    return prescription;
  }

  /**
   * Shares tradingMode with getTradingMode and setPayStatus, so the pay status is what
   * writeToParcel stores in the tradingMode slot.
   */
  @Override
  public RxProperty<Integer> getPayStatus() {
    return tradingMode;
  }

  @Override
  public void setOrderNo(String orderNo) {
    this.orderId.set(orderNo);
  }

  @Override
  public void setTotalFee(Double totalFee) {
    this.price.set(totalFee);
  }

  @Override
  public void setStatus(int status) {
    this.status.set(status);
  }

  @Override
  public void setPayStatus(int payStatus) {
    this.tradingMode.set(payStatus);
  }

  /**
   * Writes consumeType, which getConsumeType and getRefundStatus both read back.
   */
  @Override
  public void setRefundStatus(int refundStatus) {
    this.consumeType.set(refundStatus);
  }

  @Override
  public void setService(IServiceModel service) {
    this.service.set(service);
  }

  @Override
  public void setPatientName(String patientName) {
    this.userId.set(patientName);
  }

  /**
   * Writes isShow, which getIsShow and getAppraiseStatus both read back.
   */
  @Override
  public void setAppraiseStatus(int appraiseStatus) {
    this.isShow.set(appraiseStatus);
  }

  /**
   * Writes checkId, which getCheckId and getContactPhone both read back.
   */
  @Override
  public void setContactPhone(String contactPhone) {
    this.checkId.set(contactPhone);
  }

  /**
   * Writes orderUserName, which getOrderUserName and getRemark both read back.
   */
  @Override
  public void setRemark(String remark) {
    this.orderUserName.set(remark);
  }

  /**
   * Writes tel, which getTel and getAddress both read back.
   */
  @Override
  public void setAddress(String address) {
    this.tel.set(address);
  }

  /**
   * Writes isOpenPrescription, which getQuantity reads back.
   */
  @Override
  public void setQuantity(int quantity) {
    this.isOpenPrescription.set(quantity);
  }

  /**
   * Writes orderSurplus, which getOrderSurplus and getCancelReason both read back.
   */
  @Override
  public void setCancelReason(String cancelReason) {
    this.orderSurplus.set(cancelReason);
  }

  /**
   * Writes orderPay, a property separate from the userId one that setPatientName writes;
   * getOrderPay reads it back.
   */
  @Override
  public void setPatientNameText(String patientName) {
    this.orderPay.set(patientName);
  }

  @Override
  public void setMedicalHistory(IMedicalHistoryModel medicalHistory) {
    this.medicalHistory.set(medicalHistory);
  }

  @Override
  public void setPrescription(IPrescriptionModel prescription) {
    this.prescription.set(prescription);
  }

  @Override
  public void setCreateTime(Date createTime) {
    this.orderCreateTime.set(createTime);
  }

  @Override
  public void setServiceTime(Date serviceTime) {
    this.orderConfirmTime.set(serviceTime);
  }

  // The getters below read the fields their setters above write.

  @Override
  public RxProperty<String> getOrderNo() {
    return orderId;
  }

  @Override
  public RxProperty<Integer> getQuantity() {
    return isOpenPrescription;
  }

  /**
   * Returns price, the same property as getPrice, so setTotalFee and setTotalPrice show up here.
   */
  @Override
  public RxProperty<Double> amountProperty() {
    return price;
  }

  /**
   * Returns orderId, the same property as getOrderId and getOrderNo, which setOrderNo writes.
   */
  @Override
  public RxProperty<String> orderNo() {
    return orderId;
  }

  @Override
  public RxProperty<String> patientNameProperty() {
    return getPatientName();
  }

  @Override
  public RxProperty<String> doctorNameProperty() {
    return getDoctorName();
  }

  @Override
  public RxProperty<String> serviceNameProperty() {
    return getServiceTitle();
  }

  @Override
  public RxProperty<String> getAddress() {
    return tel;
  }

  @Override
  public RxProperty<String> getContactPhone() {
    return checkId;
  }

  @Override
  public RxProperty<String> getCancelReason() {
    return orderSurplus;
  }

  @Override
  public RxProperty<String> getRemark() {
    return orderUserName;
  }

  @Override
  public RxProperty<Integer> getRefundStatus() {
    return consumeType;
  }

  @Override
  public RxProperty<Integer> getAppraiseStatus() {
    return isShow;
  }

  /**
   * Delegates to setTotalFee, so both names write the one price property.
   */
  @Override
  public void setTotalPrice(Double totalFee) {
    setTotalFee(totalFee);
  }

  /**
   * Same result as getServiceTitle: the service's name property, or a fresh empty-string property
   * when no service is set.
   */
  @Override
  public RxProperty<String> getDescription() {
    return getServiceTitle();
  }

  /**
   * Returns 0 because the parcel carries no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Null strings and null nested models are handled by writeString and writeParcelable themselves;
   * only the dates need a marker, because writeLong has no null form.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(orderId.get());
    dest.writeDouble(price.get());
    dest.writeInt(status.get());
    dest.writeInt(tradingMode.get());
    dest.writeInt(consumeType.get());
    dest.writeParcelable(service.get(), flags);
    dest.writeString(userId.get());
    dest.writeInt(isShow.get());
    dest.writeString(checkId.get());
    dest.writeString(orderUserName.get());
    dest.writeString(tel.get());
    dest.writeString(orderSurplus.get());
    dest.writeString(orderPay.get());
    dest.writeParcelable(medicalHistory.get(), flags);
    dest.writeParcelable(prescription.get(), flags);
    dest.writeInt(isOpenPrescription.get());
    // a null date is written as -1
    dest.writeLong(orderCreateTime.get() != null ? orderCreateTime.get().getTime() : -1);
    dest.writeLong(orderConfirmTime.get() != null ? orderConfirmTime.get().getTime() : -1);
  }

  /**
   * Prints the current value of every property, nested models through their own toString, and null
   * values appear as "null" through string concatenation.
   */
  @Override
  public String toString() {
    return "ServiceOrderModel{" +
        "orderId=" + orderId.get() +
        ", price=" + price.get() +
        ", status=" + status.get() +
        ", tradingMode=" + tradingMode.get() +
        ", consumeType=" + consumeType.get() +
        ", service=" + service.get() +
        ", userId=" + userId.get() +
        ", isShow=" + isShow.get() +
        ", checkId=" + checkId.get() +
        ", orderUserName=" + orderUserName.get() +
        ", tel=" + tel.get() +
        ", orderSurplus=" + orderSurplus.get() +
        ", orderPay=" + orderPay.get() +
        ", medicalHistory=" + medicalHistory.get() +
        ", prescription=" + prescription.get() +
        ", isOpenPrescription=" + isOpenPrescription.get() +
        ", orderCreateTime=" + orderCreateTime.get() +
        ", orderConfirmTime=" + orderConfirmTime.get() +
        '}';
  }
}
