package com.lanbelor.bm.domain.consultation;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.domain.model.Payment;
import com.lanbelor.bm.domain.model.ServiceGroup;

import rx.Observable;

public interface ConsultationDetailApi {

    /**
     * The express info comes as UniResultSingleData and the prescription order as UniResult,
     * though both take the same prescriptionId.
     */
    Observable<UniResultSingleData<ServiceGroup>> getExpress(String prescriptionId);

    Observable<UniResult<Payment>> getPrescriptionOrder(String prescriptionId);
}
