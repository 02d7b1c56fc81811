/*
 * Builds the department repository by hand rather than through injection. The factory calls the
 * private constructor, which stores the Context and replaces both converters with context-bound
 * mapper beans. Calling setContext later rebuilds both converters from the new Context.
 */
package com.lanbelor.bm.data.department;

import android.content.Context;

import com.lanbelor.bm.data.mapper.hospital.DepartmentMapperBean;
import com.lanbelor.bm.data.mapper.hospital.HospitalMapperBean;

/**
 * 注入{@link RecordRepository} 的bean
 *
 */
public final class DepartmentRepositoryInjected extends DepartmentRepositoryImpl {

    private Context context;

    private DepartmentRepositoryInjected(Context context) {
        this.context = context;
        // Both converter fields stay null until this call fills them.
        initBeans();
    }

    /**
     * 工厂方法
     *
     * @param context 上下文对象
     * @return 返回新的 {@link DepartmentRepositoryImpl} 的注入实例
     */
    public static DepartmentRepositoryInjected create(Context context) {
        return new DepartmentRepositoryInjected(context);
    }

    private void initBeans() {
        departmentConverter = DepartmentMapperBean.create(context);
        hospitalConverter = HospitalMapperBean.create(context);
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
