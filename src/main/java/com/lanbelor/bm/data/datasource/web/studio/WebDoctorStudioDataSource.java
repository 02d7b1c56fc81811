/*
 * Serves doctor listings from the network by passing a treatment centre id and the page fields to
 * DoctorStudioApi on the base Retrofit, returning its Observable unchanged.
 */
package com.lanbelor.bm.data.datasource.web.studio;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.doctor2.DefaultDoctorDataSource;
import com.lanbelor.bm.data.entity.Doctor;

import rx.Observable;

public class WebDoctorStudioDataSource extends DefaultDoctorDataSource {

    @Override
    public Observable<UniResult<Doctor>> listDoctors(String treatCenterId, Page page) {
        // page must be non-null, since its fields are read directly.
        return RetrofitManager.getBaseRetrofit().create(DoctorStudioApi.class).fetchDoctorStudios(treatCenterId, page.page, page.pageSize);
    }
}
