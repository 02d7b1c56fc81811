/*
 * Declares a single RxJava lookup of a medical history record by its id, wrapped in UniResult.
 */
package com.lanbelor.bm.data.datasource.base.pharmacy;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.MedicalHistory;

import rx.Observable;

public interface MedicalHistoryDataSource {

    public Observable<UniResult<MedicalHistory>> getMedicalHistory(String id);
}
