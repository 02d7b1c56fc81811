/*
 * Serves hospital details and department lists by delegating each call to a HospitalApi proxy
 * created from the base Retrofit instance, with no mapping of the results.
 */
package com.lanbelor.bm.data.datasource.web.hospital;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.hospital.HospitalBaseDataSource;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.data.entity.Hospital;

import rx.Observable;

public class HospitalWebDataSource extends HospitalBaseDataSource {

    @Override
    public Observable<UniResult<Department>> getDepartments(String hid, int type) {
        // hid and type go through unchanged as the hid and type queries of
        // getHospitalIdByDepartmentList.
        return RetrofitManager.getBaseRetrofit()
                .create(HospitalApi.class)
                .queryDepartments(hid, type);
    }

    @Override
    public Observable<UniResult<Hospital>> getHospital(String id) {
        // The id becomes the id query of getByHospitalId.
        return RetrofitManager.getBaseRetrofit()
                .create(HospitalApi.class)
                .queryHospitalById(id);
    }
}
