/*
 * Shared contact and patient fields that ConsultationDetail, Drug and Report extend.
 */
package com.lanbelor.bm.domain.model.service;

import com.lanbelor.bm.domain.model.OrderDetail;

public class PatientBase {
    public String nickname;
    public String mobile;
    public String idCard;
    public OrderDetail patient;
}
