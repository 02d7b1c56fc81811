/*
 * Converts a DoctorWithServices into an OrderDoctorModel. It copies the same doctor fields that
 * DoctorConverter copies and adds the doctor's service list. Two injected mappers handle the
 * nested parts: the hospital goes through HospitalConverter and each service goes through a
 * ServiceOrderMapper.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.DoctorWithServices;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.IOrderDoctorModel;
import com.lanbelor.bm.presentation.model.impl.OrderDoctorModel;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class OrderDoctorConverter extends AbstractListMapper<DoctorWithServices, IOrderDoctorModel> {

  @Bean(HospitalConverter.class)
  protected Mapper<HospitalDto, IHospitalModel> hospitalConverter;

  /**
   * Typed as the Mapper interface so that the factory can put a ContextServiceOrderMapper here in
   * place of the injected ServiceOrderMapper.
   */
  @Bean(ServiceOrderMapper.class)
  protected Mapper<ServiceOrderDto, IServiceOrderModel> serviceOrderConverter;

  @Override
  public IOrderDoctorModel map2(DoctorWithServices doctor) {
    if (doctor == null)
      return null;

    IOrderDoctorModel result = new OrderDoctorModel();
    result.setId(doctor.id);
    result.setName(doctor.name);
    result.setAvatar(doctor.avatar);
    result.setTitle(doctor.job);
    result.setIntroduction(doctor.description);
    result.setPhone(doctor.phone);
    result.setHospital(hospitalConverter.map2(doctor.hospital));
    // This field table matches DoctorConverter line for line, including description feeding both
    // introduction and hospitalLevel; keep the two in step when editing either.
    result.setEducation(doctor.hospitalDistrict);
    result.setCertificate(doctor.hospitalName);
    result.setSpecialty(doctor.department);
    result.setWorkTime(doctor.goodAt);
    result.setTags(doctor.district);
    result.setFavorite(doctor.recommend);
    result.setScore(doctor.grade);
    result.setReviewCount(doctor.efficacy);
    result.setPatientCount(doctor.attitude);
    result.setHospitalLevel(doctor.description);
    result.setConsultCount(doctor.isAuth);
    result.setStatus(doctor.serviceStatus);
    // services becomes a list of service order models through the service mapper's mapList.
    result.setServiceOrders(serviceOrderConverter.mapList(doctor.services));
    return result;
  }

}
