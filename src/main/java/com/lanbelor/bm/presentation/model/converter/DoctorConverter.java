/*
 * Converts a DoctorDto into a DoctorModel exposed as IDoctorModel. The nested hospital goes to an
 * injected hospital mapper, which in turn maps that hospital's departments.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.impl.DoctorModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class DoctorConverter extends AbstractListMapper<DoctorDto, IDoctorModel> {

  @Bean(HospitalConverter.class)
  protected Mapper<HospitalDto, IHospitalModel> hospitalConverter;

  @Override
  public IDoctorModel map2(DoctorDto doctor) {
    if (doctor == null)
      return null;

    IDoctorModel result = new DoctorModel();
    result.setId(doctor.id);
    result.setName(doctor.name);
    result.setAvatar(doctor.avatar);
    result.setTitle(doctor.job);
    result.setIntroduction(doctor.description);
    result.setPhone(doctor.phone);
    result.setHospital(hospitalConverter.map2(doctor.hospital));
    // From here the DTO fields land on differently named setters, for example hospitalDistrict
    // into education and goodAt into workTime; check this table before renaming either side.
    result.setEducation(doctor.hospitalDistrict);
    result.setCertificate(doctor.hospitalName);
    result.setSpecialty(doctor.department);
    result.setWorkTime(doctor.goodAt);
    result.setTags(doctor.district);
    result.setFavorite(doctor.recommend);
    result.setScore(doctor.grade);
    result.setReviewCount(doctor.efficacy);
    result.setPatientCount(doctor.attitude);
    // description is used twice, for introduction above and for hospitalLevel here.
    result.setHospitalLevel(doctor.description);
    result.setConsultCount(doctor.isAuth);
    result.setStatus(doctor.serviceStatus);
    return result;
  }

}
