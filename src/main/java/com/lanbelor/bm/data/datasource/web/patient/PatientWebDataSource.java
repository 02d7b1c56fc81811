/*
 * Serves the patient data-source contract over the network by forwarding each call to a PatientApi
 * proxy built from the shared base Retrofit instance. No state is kept: each method creates the
 * proxy afresh and hands back the Observable untouched, so errors and result handling are left to
 * the subscriber.
 */
package com.lanbelor.bm.data.datasource.web.patient;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.patient.BasePatientDataSource;
import com.lanbelor.bm.data.entity.Patient;

import java.util.Date;

import rx.Observable;

public class PatientWebDataSource extends BasePatientDataSource {

    /**
     * The uid is sent as the doctorId query parameter, so the caller's id stands for the doctor
     * whose patients are listed.
     */
    @Override
    public Observable<UniResult<Patient>> fetchMyPatient(String uid) {
        return RetrofitManager.getBaseRetrofit().create(PatientApi.class).listPatients(uid);
    }

    @Override
    public Observable<UniResult<Patient>> fetchMyPatient(String uid, Page page) {
        // page must not be null, because its page and pageSize fields are read here before any
        // request exists.
        return RetrofitManager.getBaseRetrofit().create(PatientApi.class).listPatientsPage(uid, page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Patient>> saveMyPatient(String uid,
                                                        String name,
                                                        String phone,
                                                        String sex,
                                                        String address,
                                                        String relation,
                                                        Date birthday,
                                                        String avatar, String height) {
        // Only avatar goes through CommonUtils.nullToEmpty. Every other argument is passed as is,
        // and Retrofit omits a query parameter whose value is null.
        return RetrofitManager.getBaseRetrofit().create(PatientApi.class).addPatient(
                uid, name, phone, sex, address, relation, birthday, CommonUtils.nullToEmpty(avatar), height
        );
    }

    @Override
    public Observable<UniResultSingleData<Object>> setUserAddressCache(double latitude, double longitude, String uid) {
        return RetrofitManager.getBaseRetrofit().create(PatientApi.class).setUserAddressCache(latitude, longitude, uid);
    }
}
