/*
 * Converts a HospitalDto into a HospitalModel exposed as IHospitalModel. It copies the contact and
 * description fields and hands the department list to an injected department mapper.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.impl.HospitalModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class HospitalConverter extends AbstractListMapper<com.lanbelor.bm.domain.model.hospital.HospitalDto, IHospitalModel> {

  @Bean(DepartmentConverter.class)
  protected Mapper<Department2, IDepartmentModel> departmentConverter;

  @Override
  public IHospitalModel map2(HospitalDto hospital) {
    if (hospital == null)
      return null;

    IHospitalModel result = new HospitalModel();
    result.setId(hospital.id);
    result.setName(hospital.name);
    result.setAddress(hospital.address);
    result.setPhone(hospital.telephone);
    result.setWebsite(hospital.website);
    result.setFax(hospital.fax);
    result.setLevel(hospital.level);
    // The single description field fills both introduction and description.
    result.setIntroduction(hospital.description);
    result.setDescription(hospital.description);
    // Position goes through the model's holder with set rather than through a setter.
    result.getPosition().set(hospital.position);
    result.setDepartments(this.departmentConverter.mapList(hospital.departments));
    return result;
  }
}
