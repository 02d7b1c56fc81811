/*
 * Converts a Department2 tree into DepartmentModel nodes, copying the name and code and recursing
 * into the children.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.impl.DepartmentModel;

import org.androidannotations.annotations.EBean;

@EBean
public class DepartmentConverter extends AbstractListMapper<com.lanbelor.bm.domain.model.hospital.Department2, IDepartmentModel> {

  @Override
  public IDepartmentModel map2(Department2 department) {
    if (department == null)
      return null;

    IDepartmentModel result = new DepartmentModel();
    result.setName(department.name);
    // Children pass through this converter's own mapList, so nested departments are converted with
    // the same rules at every depth.
    result.setChildren(this.mapList(department.children));
    result.setCode(department.code);
    // One source field, level, feeds both the sort order here and the doctor count holder below,
    // so the two always carry the same number.
    result.setSortOrder(department.level);
    // level carries the answer's countNum (DepartmentMapper), the doctors shown beside the name
    result.getDoctorCount().set(department.level);
    return result;
  }
}
