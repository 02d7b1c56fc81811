/*
 * ServiceOrderMapper subclass created from a Context. initialize gives it context-bound service,
 * medical history, prescription and last message mappers, the full set map2 needs for both plain
 * and image orders.
 */
package com.lanbelor.bm.data.mapper.service;

public final class ServiceOrderMapperBean
        extends com.lanbelor.bm.data.mapper.service.ServiceOrderMapper
{
  private android.content.Context context;

  private ServiceOrderMapperBean(android.content.Context context) {
    this.context = context;
    initialize();
  }

  public static com.lanbelor.bm.data.mapper.service.ServiceOrderMapperBean create(android.content.Context context) {
    return new com.lanbelor.bm.data.mapper.service.ServiceOrderMapperBean(context);
  }

  private void initialize() {
    serviceMapper = com.lanbelor.bm.data.mapper.service.ServiceMapperBean.create(context);
    medicalHistoryMapper = com.lanbelor.bm.data.mapper2.ContextualMedicalHistoryMapper.create(context);
    prescriptionMapper = com.lanbelor.bm.data.mapper2.ContextualPrescriptionMapper.create(context);
    lastMsgMapper = com.lanbelor.bm.data.mapper.service.LastMsgMapperBean.create(context);
  }

  /**
   * Resetting the context replaces all four delegates with instances bound to the new context.
   */
  public void setContext(android.content.Context context) {
    this.context = context;
    initialize();
  }
}
