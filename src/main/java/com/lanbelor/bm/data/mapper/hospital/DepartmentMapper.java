/*
 * Converts a Department entity into a Department2 model. It copies name, puts img into code and
 * docNum into level. Child departments arrive only as name strings, so each one becomes a bare
 * Department2 whose other fields stay unset.
 */
package com.lanbelor.bm.data.mapper.hospital;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.domain.model.hospital.Department2;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class DepartmentMapper extends AbstractListMapper<Department, Department2>{
    @Override
    public Department2 map2(Department department){
        // A null entity gives null rather than an empty model, so callers must check the result.
        if(department == null){
            return null;
        }
        Department2 department2 = new Department2();
        department2.name = department.name;
        department2.children = toChildModels(department.child);
        department2.code = department.img;
        department2.level = department.docNum;
        return department2;
    }

    /**
     * An empty or null name list gives null, not an empty list. For names ["A","B"] it returns two
     * models named A and B, in input order, each with no children of its own.
     */
    private List<Department2> toChildModels(List<String> childNames){
        if(CommonUtils.isEmptyCollection(childNames)){
            return null;
        }
        List<Department2> childModels = new ArrayList<>();

        for (String name : childNames) {
            Department2 model = new Department2();
            model.name = name;
            childModels.add(model);
        }

        return childModels;
    }
}
