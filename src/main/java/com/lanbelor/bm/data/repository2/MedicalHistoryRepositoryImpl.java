/*
 * Fetches an order's medical history from its data source and converts every emitted UniResult
 * from MedicalHistory to PatientBase. It does this through medicalHistoryConverter, wrapped in a
 * UniResultMapper and a MedicalHistoryMapFunc.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.MedicalHistory;
import com.lanbelor.bm.data.mapper2.MedicalHistoryMapper;
import com.lanbelor.bm.domain.consultation.ConsultationApi;
import com.lanbelor.bm.domain.model.service.PatientBase;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * 病史查询实现类
 */
@EBean
public class MedicalHistoryRepositoryImpl implements ConsultationApi {

    /**
     * Injected by AndroidAnnotations from MedicalHistoryMapper, or overwritten by
     * MedicalHistoryRepositoryBuilder. The field is read each time getMedicalHistory runs.
     */
    @Bean(MedicalHistoryMapper.class)
    protected Mapper<MedicalHistory, PatientBase> medicalHistoryConverter;

    @Override
    public Observable<UniResult<PatientBase>> getMedicalHistory(String orderId) {
        return DataSourceProvider.getMedicalHistoryDataSource()
                .getMedicalHistory(orderId)
                .map(MedicalHistoryMapFunc.wrap(new UniResultMapper<>(medicalHistoryConverter)));
    }
}
