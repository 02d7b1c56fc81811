/*
 * HospitalMapper subclass created from a Context. initialize sets departmentMapper to a
 * DepartmentMapperBean on the same context, which map2 needs for the department list.
 */
package com.lanbelor.bm.data.mapper.hospital;

public final class HospitalMapperBean
        extends com.lanbelor.bm.data.mapper.hospital.HospitalMapper
{
  private android.content.Context context;

  private HospitalMapperBean(android.content.Context context) {
    this.context = context;
    initialize();
  }

  public static com.lanbelor.bm.data.mapper.hospital.HospitalMapperBean create(android.content.Context context) {
    return new com.lanbelor.bm.data.mapper.hospital.HospitalMapperBean(context);
  }

  private void initialize() {
    departmentMapper = com.lanbelor.bm.data.mapper.hospital.DepartmentMapperBean.create(context);
  }

  /**
   * Changing the context replaces the department mapper with a fresh one bound to it.
   */
  public void setContext(android.content.Context context) {
    this.context = context;
    initialize();
  }
}
