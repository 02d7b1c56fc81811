/*
 * Builds a RecommendationDataRepository by hand, creating each of its six mapper fields from a
 * Context instead of through injection.
 */
package com.lanbelor.bm.data.recommendation;

import android.content.Context;

import com.lanbelor.bm.data.mapper.doctor.ContextDoctorMapper;
import com.lanbelor.bm.data.mapper.doctor.ContextTreatCenterMapper;
import com.lanbelor.bm.data.mapper.hospital.DepartmentMapperBean;
import com.lanbelor.bm.data.mapper.hospital.DoctorTypeMapperBean;
import com.lanbelor.bm.data.mapper.hospital.HospitalMapperBean;
import com.lanbelor.bm.data.mapper2.ContextualMedicineMapper;

public final class ContextRecommendationDataRepository
extends RecommendationDataRepository{

    /**
     * The parent declares no context field, so this is the only Context reference the class keeps
     * itself.
     */
    private Context context;

    private ContextRecommendationDataRepository(Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextRecommendationDataRepository create(Context context) {
        return new ContextRecommendationDataRepository(context);
    }

    /**
     * Swapping the Context recreates all six mappers, so calls made afterwards map through mappers
     * bound to the new Context.
     */
    public void setContext(Context context) {
        this.context = context;
        initDependencies();
    }

    private void initDependencies() {

        this.doctorTypeBean = DoctorTypeMapperBean.create(context);
        this.hospitalBean = HospitalMapperBean.create(context);

        this.treatCenterBean = ContextTreatCenterMapper.create(context);
        this.doctorBean = ContextDoctorMapper.create(context);
        this.medicineBean = ContextualMedicineMapper.create(context);
        this.departmentBean = DepartmentMapperBean.create(context);
    }

}
