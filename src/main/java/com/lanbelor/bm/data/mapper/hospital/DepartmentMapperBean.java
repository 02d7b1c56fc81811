/*
 * Subclass of DepartmentMapper built through create with an Android Context. DepartmentMapper
 * injects no other mappers, so initialize has nothing to wire and the context is only held.
 */
package com.lanbelor.bm.data.mapper.hospital;

public final class DepartmentMapperBean
        extends com.lanbelor.bm.data.mapper.hospital.DepartmentMapper
{
  private android.content.Context context;

  private DepartmentMapperBean(android.content.Context context) {
    this.context = context;
    initialize();
  }

  public static com.lanbelor.bm.data.mapper.hospital.DepartmentMapperBean create(android.content.Context context) {
    return new com.lanbelor.bm.data.mapper.hospital.DepartmentMapperBean(context);
  }

  private void initialize() {
  }

  public void setContext(android.content.Context context) {
    this.context = context;
    initialize();
  }
}
