/*
 * DoctorTypeMapper subclass made through create with a Context. Create fills doctorMapper and
 * treatCenterMapper with context-bound instances before any mapping call.
 */
package com.lanbelor.bm.data.mapper.hospital;

public final class DoctorTypeMapperBean
        extends com.lanbelor.bm.data.mapper.hospital.DoctorTypeMapper
{
  private android.content.Context context;

  private DoctorTypeMapperBean(android.content.Context context) {
    this.context = context;
    initialize();
  }

  public static com.lanbelor.bm.data.mapper.hospital.DoctorTypeMapperBean create(android.content.Context context) {
    return new com.lanbelor.bm.data.mapper.hospital.DoctorTypeMapperBean(context);
  }

  private void initialize() {
    doctorMapper = com.lanbelor.bm.data.mapper.doctor.ContextDoctorMapper.create(context);
    treatCenterMapper = com.lanbelor.bm.data.mapper.doctor.ContextTreatCenterMapper.create(context);
  }

  /**
   * Swapping the context rebuilds both child mappers, so the mappers in use afterwards are new
   * instances bound to the new context.
   */
  public void setContext(android.content.Context context) {
    this.context = context;
    initialize();
  }
}
