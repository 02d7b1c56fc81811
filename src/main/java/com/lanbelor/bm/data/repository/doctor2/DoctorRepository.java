/*
 * Serves DoctorApi.listDoctors by asking the doctor-studio data source for a page of Doctor
 * entities for a treatment centre, then converting the UniResult to DoctorDto form. doctorMapper
 * is filled either by @Bean injection or by ContextDoctorRepository, and it must be set before
 * listDoctors is called.
 */
package com.lanbelor.bm.data.repository.doctor2;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.mapper.doctor.DoctorMapper;
import com.lanbelor.bm.domain.doctor.DoctorApi;
import com.lanbelor.bm.domain.model.DoctorDto;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class DoctorRepository implements DoctorApi {
    @Bean(DoctorMapper.class)
    protected Mapper<Doctor, DoctorDto> doctorMapper;

    @Override
    public Observable<UniResult<DoctorDto>> listDoctors(String treatCenterId, Page page) {
        // The field is read once per call, here, to build a new UniResultMapper. A mapper swapped
        // in afterwards does not change this call's argument.
        return DataSourceProvider.getDoctorStudioDataSource().listDoctors(treatCenterId, page)
                .map(DoctorResultMapper.of(new UniResultMapper<>(doctorMapper)));
    }
}
