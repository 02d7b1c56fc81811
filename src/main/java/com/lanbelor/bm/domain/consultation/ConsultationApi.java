package com.lanbelor.bm.domain.consultation;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.service.PatientBase;

import rx.Observable;

public interface ConsultationApi {

    /**
     * Fetches the medical history of one order; the payload type is PatientBase.
     */
    Observable<UniResult<PatientBase>> getMedicalHistory(String orderId);
}
