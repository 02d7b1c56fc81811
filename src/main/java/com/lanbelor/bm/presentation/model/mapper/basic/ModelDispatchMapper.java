/*
 * Converts mixed domain items into presentation models by testing each item's runtime class and
 * handing it to the matching typed mapper. The six mapper fields are injected by
 * AndroidAnnotations through @Bean, or a subclass such as ContextModelDispatchMapper assigns them
 * from a Context. RecordMapper uses this class to map the mixed items of a ListPage.
 */
package com.lanbelor.bm.presentation.model.mapper.basic;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.model.Medicine2;
import com.lanbelor.bm.domain.model.Reference;
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.IMedicineModel;
import com.lanbelor.bm.presentation.model.ITreatCenterModel;
import com.lanbelor.bm.presentation.model.converter.DepartmentConverter;
import com.lanbelor.bm.presentation.model.converter.DoctorConverter;
import com.lanbelor.bm.presentation.model.converter.HospitalConverter;
import com.lanbelor.bm.presentation.model.converter.TreatCenterConverter;
import com.lanbelor.bm.presentation.model.converter2.DiseaseMapper;
import com.lanbelor.bm.presentation.model.converter2.MedicineMapper;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ModelDispatchMapper extends AbstractListMapper<Object, Object> {
    @Bean(DoctorConverter.class)
    protected Mapper<DoctorDto, IDoctorModel> doctorMapper;

    @Bean(DiseaseMapper.class)
    protected Mapper<Reference, IDiseaseModel> diseaseMapper;

    @Bean(HospitalConverter.class)
    protected Mapper<HospitalDto, IHospitalModel> hospitalMapper;

    @Bean(TreatCenterConverter.class)
    protected Mapper<Consultation, ITreatCenterModel> treatCenterMapper;

    @Bean(DepartmentConverter.class)
    protected Mapper<Department2, IDepartmentModel> departmentMapper;

    @Bean(MedicineMapper.class)
    protected Mapper<Medicine2, IMedicineModel> medicineMapper;

    // Picks the mapper by the runtime type of the item; unknown types map to null.
    @Override
    public Object map2(Object object) {
        // The checks run in order and the first matching instanceof wins. A null item fails every
        // instanceof test and so reaches the final return.
        if (object instanceof DoctorDto) {
            return doctorMapper.map2((DoctorDto) object);
        } else if (object instanceof Reference) {
            // Every Reference item goes to the disease mapper, whatever the reference describes.
            return diseaseMapper.map2(((Reference) (object)));
        } else if (object instanceof HospitalDto) {
            return hospitalMapper.map2(((HospitalDto) object));
        } else if (object instanceof Consultation) {
            return treatCenterMapper.map2(((Consultation) object));
        } else if (object instanceof Department2) {
            return departmentMapper.map2(((Department2) object));
        } else if (object instanceof Medicine2) {
            return medicineMapper.map2(((Medicine2) object));
        }
        return null;
    }
}
