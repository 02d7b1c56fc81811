/*
 * Serves medicine lookups by building a MedicineApi proxy from the shared base Retrofit on each
 * call and returning its Observable, so the request runs only once that Observable is subscribed.
 */
package com.lanbelor.bm.data.datasource.web.medicine;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.medicine.DefaultMedicineDataSource;
import com.lanbelor.bm.data.entity.Medicine;

import rx.Observable;

public class MedicineWebDataSource extends DefaultMedicineDataSource {
    @Override
    public Observable<UniResult<Medicine>> getMedicine(String id) {
        return RetrofitManager.getBaseRetrofit()
                .create(MedicineApi.class)
                .getMedicine(id);
    }
}
