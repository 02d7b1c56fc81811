/*
 * Turns a mixed list of domain objects into view models by choosing a converter per element from
 * its runtime type. Doctor records go to the doctor converter and consultations go to the
 * treatment-centre converter. Both converters are fields, filled by injection or by the factory
 * subclass.
 */
package com.lanbelor.bm.presentation.model.converter.composite;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.ITreatCenterModel;
import com.lanbelor.bm.presentation.model.converter.DoctorConverter;
import com.lanbelor.bm.presentation.model.converter.TreatCenterConverter;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * 医生和问诊映射器
 */
@EBean
public class DoctorAndTreatCenterMapper extends AbstractListMapper<Object, Object> {
    /**
     * Filled by bean injection, or by DoctorAndTreatCenterMapperImpl when built through create. It
     * must be set before map2 receives a DoctorDto.
     */
    @Bean(DoctorConverter.class)
    protected Mapper<DoctorDto, IDoctorModel> doctorModelMapper;
    @Bean(TreatCenterConverter.class)
    protected Mapper<Consultation, ITreatCenterModel> treatCenterModelMapper;

    @Override
    public Object map2(Object domain) {
        // Null input yields null without touching either converter. Any type other than DoctorDto
        // or Consultation also yields null.
        return domain == null ? null : mapByType(domain);
    }
    private Object mapByType(Object domain){
        if (domain instanceof DoctorDto){
            return doctorModelMapper.map2((DoctorDto)domain);
        }
        if (domain instanceof Consultation){
            return treatCenterModelMapper.map2((Consultation) domain);
        }
        return null;
    }
}
