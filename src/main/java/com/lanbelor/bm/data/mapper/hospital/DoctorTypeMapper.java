/*
 * Maps a DoctorType entity by handing it to the doctor or treatment-center mapper according to its
 * runtime class. The result is a DoctorDto, a Consultation or null. The declared result type is
 * Object, so callers must check what they got.
 */
package com.lanbelor.bm.data.mapper.hospital;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.DoctorType;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.mapper.doctor.DoctorMapper;
import com.lanbelor.bm.data.mapper.doctor.TreatCenterMapper;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.DoctorDto;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class DoctorTypeMapper extends AbstractListMapper<DoctorType, Object> {
    @Bean(DoctorMapper.class)
    protected Mapper<Doctor, DoctorDto> doctorMapper;

    @Bean(TreatCenterMapper.class)
    protected Mapper<TreatCenter, Consultation> treatCenterMapper;

    @Override
    public Object map2(DoctorType doctorType) {
        if(doctorType == null){
            return null;
        }
        return mapEntity(doctorType);
    }

    /**
     * Dispatch is by instanceof: a Doctor goes to doctorMapper, a TreatCenter to
     * treatCenterMapper, and anything else falls through to null. Both injected mappers must be
     * set before this runs.
     */
    private Object mapEntity(Object entity){
        if(entity instanceof Doctor){
            return doctorMapper.map2((Doctor) entity);
        }
        if(entity instanceof TreatCenter){
            return treatCenterMapper.map2( (TreatCenter) entity);
        }
        return null;
    }
}
