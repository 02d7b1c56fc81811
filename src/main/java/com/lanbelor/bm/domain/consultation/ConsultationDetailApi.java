package com.lanbelor.bm.domain.consultation;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.domain.model.Payment;
import com.lanbelor.bm.domain.model.ServiceGroup;

import rx.Observable;

public interface ConsultationDetailApi {

    /**
     * Schedule comes as UniResultSingleData and detail as UniResult, though both take the same
     * docId.
     */
    Observable<UniResultSingleData<ServiceGroup>> getConsultationSchedule(String docId);

    Observable<UniResult<Payment>> getConsultationDetail(String docId);
}
