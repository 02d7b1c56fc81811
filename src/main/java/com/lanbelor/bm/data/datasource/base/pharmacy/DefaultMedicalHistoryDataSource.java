/*
 * Returns an Observable that emits one null UniResult and completes for any medical history id,
 * including a null or empty one.
 */
package com.lanbelor.bm.data.datasource.base.pharmacy;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.MedicalHistory;

import rx.Observable;

public class DefaultMedicalHistoryDataSource implements MedicalHistoryDataSource {

    @Override
    public Observable<UniResult<MedicalHistory>> getMedicalHistory(String id) {
        return Observable.just(null);
    }
}
