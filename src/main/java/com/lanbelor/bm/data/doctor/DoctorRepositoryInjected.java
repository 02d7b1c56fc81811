package com.lanbelor.bm.data.doctor;

import android.content.Context;

import com.lanbelor.bm.data.mapper.doctor.ContextDoctorMapper;

/**
 * 注入{@link DoctorRepository} 用的 bean，用于设置上下文对象
 *
 */
public final class DoctorRepositoryInjected extends DoctorRepositoryImpl {

    private Context context;

    private DoctorRepositoryInjected(Context context) {
        this.context = context;
        initBeans();
    }

    /**
     * 工厂方法
     *
     * @param context 上下文
     * @return 返回新的 {@link DoctorRepositoryImpl} 实例
     */
    public static DoctorRepositoryInjected create(Context context) {
        return new DoctorRepositoryInjected(context);
    }

    /**
     * Any field the parent maps with must be set here. Otherwise it stays null.
     */
    private void initBeans() {
        doctorConverter = ContextDoctorMapper.create(context);
    }

    /**
     * 设置上下文对象
     *
     * @param context 上下文对象
     */
    public void setContext(Context context) {
        // Assign first, then rebuild, so initBeans sees the new context.
        this.context = context;
        initBeans();
    }
}
