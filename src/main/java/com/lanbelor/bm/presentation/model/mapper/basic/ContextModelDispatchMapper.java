/*
 * Gives a ModelDispatchMapper its six per-type mappers by hand rather than through annotation
 * injection. Each mapper is built by its factory's create method from the same Android Context.
 * The private constructor stores the context before init runs, so every factory receives it, and
 * the static create method is the only way to get an instance.
 */
package com.lanbelor.bm.presentation.model.mapper.basic;

import android.content.Context;

import com.lanbelor.bm.presentation.model.converter.DepartmentConverterFactory;
import com.lanbelor.bm.presentation.model.converter.DoctorConverterFactory;
import com.lanbelor.bm.presentation.model.converter.HospitalConverterFactory;
import com.lanbelor.bm.presentation.model.converter.TreatCenterConverterFactory;
import com.lanbelor.bm.presentation.model.converter2.DiseaseMapperImpl;
import com.lanbelor.bm.presentation.model.converter2.MedicineMapperImpl;

public final class ContextModelDispatchMapper extends ModelDispatchMapper {
    private Context context;

    private ContextModelDispatchMapper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        this.doctorMapper = DoctorConverterFactory.create(context);
        this.diseaseMapper = DiseaseMapperImpl.create(context);
        this.hospitalMapper = HospitalConverterFactory.create(context);
        this.treatCenterMapper = TreatCenterConverterFactory.create(context);
        this.departmentMapper = DepartmentConverterFactory.create(context);
        this.medicineMapper = MedicineMapperImpl.create(context);
    }

    public static ContextModelDispatchMapper create(Context context) {
        return new ContextModelDispatchMapper(context);
    }

    /**
     * Replacing the context rebuilds all six mappers, so none of them keeps the earlier context.
     */
    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
