/*
 * Maps a mixed search result to its domain model by checking the runtime class and delegating to
 * one of six injected mappers: doctor, disease, hospital, treatment center, department or
 * medicine. Input and output are both Object, so one list of mixed entities can be mapped through
 * a single mapper. Callers must then inspect each returned item's type.
 */
package com.lanbelor.bm.data.mapper.search;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.data.entity.Disease;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.Hospital;
import com.lanbelor.bm.data.entity.Medicine;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.mapper.doctor.DoctorMapper;
import com.lanbelor.bm.data.mapper.doctor.TreatCenterMapper;
import com.lanbelor.bm.data.mapper.hospital.DepartmentMapper;
import com.lanbelor.bm.data.mapper.hospital.HospitalMapper;
import com.lanbelor.bm.data.mapper2.DiseaseMapper;
import com.lanbelor.bm.data.mapper2.MedicineMapper;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.model.Medicine2;
import com.lanbelor.bm.domain.model.Reference;
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ObjectMapper extends AbstractListMapper<Object, Object> {
    /**
     * Each injected mapper below handles one entity type in map2, and all six must be set before
     * mapping.
     */
    @Bean(DoctorMapper.class)
    protected Mapper<Doctor, DoctorDto> doctorMapper;

    @Bean(DiseaseMapper.class)
    protected Mapper<Disease, Reference> diseaseMapper;

    @Bean(HospitalMapper.class)
    protected Mapper<Hospital, HospitalDto> hospitalMapper;

    @Bean(TreatCenterMapper.class)
    protected Mapper<TreatCenter, Consultation> treatCenterMapper;

    @Bean(DepartmentMapper.class)
    protected Mapper<Department, Department2> departmentMapper;

    @Bean(MedicineMapper.class)
    protected Mapper<Medicine, Medicine2> medicineMapper;

    /**
     * Checks run in the order Doctor, Disease, Hospital, TreatCenter, Department, Medicine, and
     * the first match wins; that order matters only if one of these classes extends another. Null
     * fails every instanceof test, so null input and any unknown type, such as a plain String,
     * both return null.
     */
    @Override
    public Object map2(Object object) {

        if(object instanceof Doctor) {
            return doctorMapper.map2((Doctor) object);
        }

        if(object instanceof Disease){
            return diseaseMapper.map2((Disease) object);
        }

        if(object instanceof Hospital){
            return  hospitalMapper.map2((Hospital) object);
        }

        if(object instanceof TreatCenter){
            return treatCenterMapper.map2((TreatCenter) object);
        }

        if(object instanceof Department){
            return departmentMapper.map2((Department) object);
        }

        if(object instanceof Medicine){
            return medicineMapper.map2((Medicine) object);
        }

        return null;
    }
}
