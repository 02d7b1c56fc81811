/*
 * ServiceAppraiseMapper subclass made from a Context. initialize wires the patient, service and
 * order delegates to context-bound instances. The order delegate, a ServiceOrderMapperBean, builds
 * its own service mapper, so two separate ServiceMapperBean instances sit under one appraise
 * mapper.
 */
package com.lanbelor.bm.data.mapper.service;

public final class ServiceAppraiseMapperBean
        extends com.lanbelor.bm.data.mapper.service.ServiceAppraiseMapper
{
  private android.content.Context context;

  private ServiceAppraiseMapperBean(android.content.Context context) {
    this.context = context;
    initialize();
  }

  public static com.lanbelor.bm.data.mapper.service.ServiceAppraiseMapperBean create(android.content.Context context) {
    return new com.lanbelor.bm.data.mapper.service.ServiceAppraiseMapperBean(context);
  }

  private void initialize() {
    patientMapper = com.lanbelor.bm.data.mapper2.ContextualPatientMapper2.create(context);
    serviceMapper = com.lanbelor.bm.data.mapper.service.ServiceMapperBean.create(context);
    orderMapper = com.lanbelor.bm.data.mapper.service.ServiceOrderMapperBean.create(context);
  }

  /**
   * Calling this rebuilds all three delegates on the new context.
   */
  public void setContext(android.content.Context context) {
    this.context = context;
    initialize();
  }
}
