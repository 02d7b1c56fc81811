/*
 * ServiceMapper subclass created from a Context. initialize sets doctorMapper to a context-bound
 * ContextDoctorMapper, which map2 calls for every non-null service.
 */
package com.lanbelor.bm.data.mapper.service;

public final class ServiceMapperBean
        extends com.lanbelor.bm.data.mapper.service.ServiceMapper
{
  private android.content.Context context;

  private ServiceMapperBean(android.content.Context context) {
    this.context = context;
    initialize();
  }

  public static com.lanbelor.bm.data.mapper.service.ServiceMapperBean create(android.content.Context context) {
    return new com.lanbelor.bm.data.mapper.service.ServiceMapperBean(context);
  }

  private void initialize() {
    doctorMapper = com.lanbelor.bm.data.mapper.doctor.ContextDoctorMapper.create(context);
  }

  /**
   * A new context replaces the doctor mapper with one bound to it.
   */
  public void setContext(android.content.Context context) {
    this.context = context;
    initialize();
  }
}
