/*
 * Exposes department lists and single hospitals as reactive streams by calling the hospital data
 * source from DataSourceProvider and converting each UniResult payload from data entities into
 * domain models. The two converter fields are filled by AndroidAnnotations bean injection or
 * reassigned by a subclass. Both methods read them only when a result is emitted, so they must be
 * set before results arrive.
 */
package com.lanbelor.bm.data.department;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.data.entity.Hospital;
import com.lanbelor.bm.data.mapper.hospital.DepartmentMapper;
import com.lanbelor.bm.data.mapper.hospital.HospitalMapper;
import com.lanbelor.bm.domain.repository.record.RecordRepository;
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * {@link RecordRepository} 接口的实现类
 *
 */
@EBean
public class DepartmentRepositoryImpl implements RecordRepository {

    /**
     * Converts Department entities into Department2 models. It is protected so that a subclass can
     * replace it with a context-aware mapper.
     */
    @Bean(DepartmentMapper.class)
    protected Mapper<Department, Department2> departmentConverter;

    @Bean(HospitalMapper.class)
    protected Mapper<Hospital, HospitalDto> hospitalConverter;

    /**
     * hospitalId and type are forwarded unchanged to the hospital data source. Each result is
     * mapped with departmentConverter as read at emission time.
     */
    @Override
    public Observable<UniResult<Department2>> getDepartments(String hospitalId, int type) {
        return DataSourceProvider.getHospitalDataSource().getDepartments(hospitalId, type)
                .map(result -> new UniResultMapper<>(departmentConverter).map2(result));
    }

    /**
     * A single hospital is converted with hospitalConverter, not departmentConverter.
     */
    @Override
    public Observable<UniResult<HospitalDto>> getHospital(String hospitalId) {
        // A new UniResultMapper is built for each emitted result, so no mapper state carries over
        // between emissions.
        return DataSourceProvider.getHospitalDataSource().getHospital(hospitalId)
                .map(result -> new UniResultMapper<>(hospitalConverter).map2(result));
    }
}
