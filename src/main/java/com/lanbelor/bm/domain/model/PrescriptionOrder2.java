/*
 * Prescription order in the domain layer: recipient and delivery data, state, doctor, patient
 * service, drugs and usage items; NotificationHandler converts it to IPrescriptionModel before
 * showing a notification.
 */
package com.lanbelor.bm.domain.model;

import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderState;
import com.lanbelor.bm.domain.model.service.PatientBase;

import java.util.Date;
import java.util.List;

public class PrescriptionOrder2 {
    public String id;
    public String orderNo;
    public String name;
    public String address;
    public String phone;
    public int count;
    public String diagnosis;
    public String remark;
    /**
     * Typed state; the string status and orderStatus further down are separate fields and nothing
     * here keeps them in step with it.
     */
    public PrescriptionOrderState state;
    public Date createTime;
    public OrderDetail detail;

    public Doctor doctor;
    public String patientName;
    public PatientBase service;
    public List<Reference> drugs;

    public List<MedicineUsage2> items;
    public MedicineStoreModel2 info;

    /* kept for the way back to data.entity.Prescription (PrescriptionMapper.mapBack) */
    public String images;
    public String pharmacist;
    public String status;
    public String orderStatus;
    public int orderType;
}
