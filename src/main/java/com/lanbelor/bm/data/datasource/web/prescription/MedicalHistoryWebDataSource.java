/*
 * Fetches a medical history over the network. It forwards the order number unchanged as the
 * "orderId" query parameter of MedicalHistoryApi and creates a new Retrofit proxy on each call.
 */
package com.lanbelor.bm.data.datasource.web.prescription;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.pharmacy.DefaultMedicalHistoryDataSource;
import com.lanbelor.bm.data.entity.MedicalHistory;

import rx.Observable;

public class MedicalHistoryWebDataSource extends DefaultMedicalHistoryDataSource {
    @Override
    public Observable<UniResult<MedicalHistory>> getMedicalHistory(String orderNo) {
        return
            RetrofitManager.getBaseRetrofit().create(MedicalHistoryApi.class)
                .getMedicalHistoryByOrderNo(orderNo);
    }
}
