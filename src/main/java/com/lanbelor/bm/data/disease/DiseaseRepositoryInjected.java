/*
 * Creates the disease repository without injection. The private constructor stores the Context and
 * fills all three converters with context-bound mappers, and setContext repeats that for a new
 * Context. The inherited methods read the converter fields at emission time, so streams obtained
 * before setContext use the new mappers for any result emitted afterwards.
 */
package com.lanbelor.bm.data.disease;

import android.content.Context;

import com.lanbelor.bm.data.mapper2.ContextualDiseaseMapper;
import com.lanbelor.bm.data.mapper.doctor.ContextDoctorMapper;
import com.lanbelor.bm.data.mapper.doctor.ContextTreatCenterMapper;

/**
 * 注入{@link DiseaseRepository }用的类，用来操作转换的上下文对象。
 *
 */
public final class DiseaseRepositoryInjected extends DiseaseRepositoryImpl {

    private Context context;

    private DiseaseRepositoryInjected(Context context) {
        this.context = context;
        initBeans();
    }

    /**
     * 工厂方法
     *
     * @param context 上下文对象
     * @return 返回新的 {@link DiseaseRepositoryImpl} 的注入实例
     */
    public static DiseaseRepositoryInjected create(Context context) {
        return new DiseaseRepositoryInjected(context);
    }

    private void initBeans() {
        diseaseConverter = ContextualDiseaseMapper.create(context);
        treatCenterConverter = ContextTreatCenterMapper.create(context);
        doctorConverter = ContextDoctorMapper.create(context);
    }

    /**
     * 设置上下文对象
     *
     * @param context 上下文对象
     */
    public void setContext(Context context) {
        this.context = context;
        initBeans();
    }

}
