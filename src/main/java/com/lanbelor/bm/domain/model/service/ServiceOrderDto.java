/*
 * Plain holder of a service order's fields with no logic. The four status fields are int codes,
 * the money fields orderPay and orderSurplus are strings, and the times are Date objects that may
 * be null.
 */
package com.lanbelor.bm.domain.model.service;

import com.lanbelor.bm.domain.model.PrescriptionOrder2;

import java.util.Date;

/**
 * Service order of the domain layer: data.mapper.service.ServiceOrderMapper fills it from
 * data.entity.ServiceOrder (ServiceItem2 for image orders); presentation ServiceOrderMapper shows it.
 */
public class ServiceOrderDto {
    public String orderId;
    public String orderNo;
    public String userId;
    public String orderUserName;
    public String patientName;
    public String patientNameText;
    public String contactPhone;
    public String tel;
    public String address;
    public Service2 service;
    public int status;
    public int payStatus;
    public int refundStatus;
    public int appraiseStatus;
    public double price;
    /**
     * Boxed, so null can mark a missing total, unlike price, which reads 0 when unset.
     */
    public Double totalFee;
    public String orderPay;
    public String orderSurplus;
    public int quantity;
    public int consumeType;
    public int tradingMode;
    public String cancelReason;
    public String remark;
    public PrescriptionOrder2 prescription;
    public PrescriptionOrder2 prescriptionInfo;
    public PatientBase medicalHistory;
    /**
     * isOpenPrescription and isShow are int flags, not booleans.
     */
    public int isOpenPrescription;
    public int isShow;
    public String checkId;
    public Date createTime;
    public Date orderCreateTime;
    public Date orderConfirmTime;
    public Date serviceTime;
}
