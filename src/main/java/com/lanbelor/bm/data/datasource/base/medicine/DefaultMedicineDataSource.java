/*
 * Answers every medicine lookup with one null emission; id is never read, so subscribers receive
 * null.
 */
package com.lanbelor.bm.data.datasource.base.medicine;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Medicine;

import rx.Observable;

public class DefaultMedicineDataSource implements MedicineDataSource {

    @Override
    public Observable<UniResult<Medicine>> getMedicine(String id) {
        return Observable.just(null);
    }
}
