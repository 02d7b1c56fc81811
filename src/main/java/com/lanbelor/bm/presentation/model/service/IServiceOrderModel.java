package com.lanbelor.bm.presentation.model.service;

import android.os.Parcelable;

import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.PaymentModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * IServiceOrderModel
 * 服务订单模型
 */

public interface IServiceOrderModel extends Parcelable, PaymentModel {
    /**
     * 获取服务单号
     *
     * @return 服务单号
     */
    RxProperty<String> getOrderNo();

    /**
     * 设置服务单号
     *
     * @param orderNo 服务单号
     */
    void setOrderNo(String orderNo);

    /**
     * 获取订单的服务
     *
     * @return 订单的服务
     */
    RxProperty<IServiceModel> getService();

    /**
     * 设置订单的服务
     *
     * @param service 订单的服务
     */
    void setService(IServiceModel service);

    /**
     * 获取数量
     *
     * @return 数量
     */
    RxProperty<Integer> getQuantity();

    /**
     * 设置数量
     *
     * @param quantity 数量
     */
    void setQuantity(int quantity);

    /**
     * Redeclared from PaymentModel; implementations must return RxProperty<Double> here.
     */
    @Override
    RxProperty<Double> amountProperty();

    /**
     * 获取服务地址
     *
     * @return 服务地址
     */
    RxProperty<String> getAddress();

    /**
     * 设置服务地址
     *
     * @param address 服务地址
     */
    void setAddress(String address);

    /**
     * 获取病人姓名
     *
     * @return 病人姓名
     */
    RxProperty<String> getPatientName();

    /**
     * 设置病人姓名
     *
     * @param patientName 病人姓名
     */
    void setPatientName(String patientName);

    /**
     * 设置病人姓名
     * @param patientName 病人姓名
     */
    void setPatientNameText(String patientName);

    /**
     * 获取联系人电话
     *
     * @return 联系人电话
     */
    RxProperty<String> getContactPhone();

    /**
     * 设置联系人电话
     *
     * @param contactPhone 联系人电话
     */
    void setContactPhone(String contactPhone);

    /**
     * Cancel reason is observable, so views bound to it follow later updates.
     */
    RxProperty<String> getCancelReason();

    void setCancelReason(String cancelReason);

    /**
     * Remark has a getter here, unlike IPrescriptionOrderModel, where it can only be set.
     */
    RxProperty<String> getRemark();

    void setRemark(String remark);

    /**
     * 获取订单支付状态
     *
     * @return 订单支付状态
     */
    RxProperty<Integer> getPayStatus();

    /**
     * 设置订单支付状态
     * @param payStatus 订单支付状态
     */
    void setPayStatus(int payStatus);

    /**
     * 获取退款状态
     * @return 退款状态
     */
    RxProperty<Integer> getRefundStatus();

    /**
     * 设置退款状态
     * @param refundStatus 退款状态
     */
    void setRefundStatus(int refundStatus);

    /**
     * 获取订单评价状态
     *
     * @return 订单评价状态
     */
    RxProperty<Integer> getAppraiseStatus();

    /**
     * 设置订单评价状态
     *
     * @param appraiseStatus 订单评价状态
     */
    void setAppraiseStatus(int appraiseStatus);

    /**
     * Takes a boxed Double, so null is accepted by the type, unlike the primitive double in
     * IPrescriptionOrderModel.
     */
    void setTotalPrice(Double totalFee);

    /**
     * 获取描述
     *
     * @return 描述
     */
    RxProperty<String> getDescription();


    /**
     * 获取创建时间
     *
     * @return 创建时间
     */
    RxProperty<Date> getCreateTime();

    /**
     * 设置创建时间
     *
     * @param createTime 创建时间
     */
    void setCreateTime(Date createTime);

    /**
     * 获取服务时间
     *
     * @return 服务时间
     */
    RxProperty<Date> getServiceTime();

    /**
     * 设置服务时间
     *
     * @param serviceTime 服务时间
     */
    void setServiceTime(Date serviceTime);

    /**
     * 获取服务单状态
     *
     * @return 服务单状态
     */
    RxProperty<Integer> getStatus();

    /**
     * 设置服务单状态
     * @param status 服务单状态
     */
    void setStatus(int status);

    /**
     * 获取处方单对象
     *
     * @return 处方单对象
     */
    RxProperty<IPrescriptionModel> getPrescription();

    /**
     * 设置处方单对象
     *
     * @param prescription 处方单对象
     */
    void setPrescription(IPrescriptionModel prescription);

    /**
     * 获取病例
     *
     * @return 病例
     */
    RxProperty<IMedicalHistoryModel> getMedicalHistory();

    /**
     * 设置病例
     * @param medicalHistory 病例
     */
    void setMedicalHistory(IMedicalHistoryModel medicalHistory);

    RxProperty<String> getOrderId();

    RxProperty<String> getServiceTitle();

    RxProperty<String> getDoctorName();

    RxProperty<String> getServiceCategoryName();

    RxProperty<Double> getPrice();

    RxProperty<Integer> getTradingMode();

    RxProperty<Integer> getConsumeType();

    RxProperty<String> getUserId();

    RxProperty<Integer> getIsShow();

    RxProperty<String> getCheckId();

    RxProperty<String> getOrderUserName();

    RxProperty<String> getTel();

    RxProperty<String> getOrderSurplus();

    RxProperty<String> getOrderPay();

    void setTotalFee(Double totalFee);
}
