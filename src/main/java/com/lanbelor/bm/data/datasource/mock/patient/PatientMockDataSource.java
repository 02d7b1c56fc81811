/*
 * Mock patient source. Both fetchMyPatient overloads ignore their arguments and emit one UniResult
 * with code 1 holding five patients. Each patient's name and mobile carry its loop index.
 */
package com.lanbelor.bm.data.datasource.mock.patient;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.base.patient.BasePatientDataSource;
import com.lanbelor.bm.data.entity.Patient;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PatientMockDataSource extends BasePatientDataSource {
    @Override
    public Observable<UniResult<Patient>> fetchMyPatient(String userId) {
        return Observable.just(new UniResult<>(1, "操作成功", mockPatients(5)));
    }

    @Override
    public Observable<UniResult<Patient>> fetchMyPatient(String userId, Page page) {
        return Observable.just(new UniResult<>(1, "操作成功", mockPatients(5)));
    }


    private List<Patient> mockPatients(int count) {
        List<Patient> patients = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            patients.add(createPatient(i));
        }
        return patients;
    }

    private Patient createPatient(int i) {
        Patient patient = new Patient();
        patient.name = "张三" + i;
        patient.relationship = "2";
        patient.city = "武汉市武昌区";
        patient.age = 18;
        patient.gender = "0";
        // A fixed digit prefix is joined to the text of Math.random(), such as "0.4172…", so ids
        // differ on every fetch and are never stable.
        patient.id = "12345678987654321" + Math.random();
        // A ten-digit prefix plus an index from 0 to 4 gives eleven digits. An index of 10 or more
        // would add a digit.
        patient.mobile = "1380000000" + i;
        return patient;
    }
}
