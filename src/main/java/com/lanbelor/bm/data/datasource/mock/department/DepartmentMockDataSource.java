/*
 * Department data source that ignores the hospital id and type and always returns one fixed,
 * synchronously emitted list.
 */
package com.lanbelor.bm.data.datasource.mock.department;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.base.hospital.HospitalBaseDataSource;
import com.lanbelor.bm.data.entity.Department;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Returns a fixed list whatever hospital or type is requested, so paging never runs out.
 */
public class DepartmentMockDataSource extends HospitalBaseDataSource {
    @Override
    public Observable<UniResult<Department>> getDepartments(String hospitalId, int type) {
        return Observable.just(new UniResult<Department>(1, "操作成功", buildDepartments(8)));
    }

    /**
     * Each of the len departments gets its own list of 8 child labels, so every call builds new
     * objects.
     */
    private List<Department> buildDepartments(int len) {
        List<Department> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            list.add(buildDepartment(8));
        }
        return list;
    }

    /**
     * All departments share the same name and a docNum of 200, and get size children numbered 0 to
     * size-1, e.g. size 8 gives labels 0 through 7.
     */
    private Department buildDepartment(int size) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(i + "号科室");
        }
        Department department = new Department();
        department.docNum = 200;
        department.name = "五官科";
        department.child = list;
        return department;
    }
}
