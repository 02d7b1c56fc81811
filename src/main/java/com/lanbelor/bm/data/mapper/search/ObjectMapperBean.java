/*
 * ObjectMapper subclass created from a Context. initialize fills all six delegate mappers with
 * context-bound instances so map2 can dispatch to any of them. The hospital delegate is itself a
 * HospitalMapperBean, so it builds its own department mapper, separate from the departmentMapper
 * set here.
 */
package com.lanbelor.bm.data.mapper.search;

public final class ObjectMapperBean
        extends com.lanbelor.bm.data.mapper.search.ObjectMapper
{
  private android.content.Context context;

  private ObjectMapperBean(android.content.Context context) {
    this.context = context;
    initialize();
  }

  public static com.lanbelor.bm.data.mapper.search.ObjectMapperBean create(android.content.Context context) {
    return new com.lanbelor.bm.data.mapper.search.ObjectMapperBean(context);
  }

  private void initialize() {
    doctorMapper = com.lanbelor.bm.data.mapper.doctor.ContextDoctorMapper.create(context);
    diseaseMapper = com.lanbelor.bm.data.mapper2.ContextualDiseaseMapper.create(context);
    hospitalMapper = com.lanbelor.bm.data.mapper.hospital.HospitalMapperBean.create(context);
    treatCenterMapper = com.lanbelor.bm.data.mapper.doctor.ContextTreatCenterMapper.create(context);
    departmentMapper = com.lanbelor.bm.data.mapper.hospital.DepartmentMapperBean.create(context);
    medicineMapper = com.lanbelor.bm.data.mapper2.ContextualMedicineMapper.create(context);
  }

  /**
   * Resetting the context rebuilds every delegate, including the ones nested inside the hospital
   * mapper.
   */
  public void setContext(android.content.Context context) {
    this.context = context;
    initialize();
  }
}
