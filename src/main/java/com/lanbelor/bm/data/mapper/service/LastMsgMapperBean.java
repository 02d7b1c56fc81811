/*
 * LastMsgMapper subclass made from a Context. LastMsgMapper injects nothing, so initialize is
 * empty and the context is only kept for later calls to setContext.
 */
package com.lanbelor.bm.data.mapper.service;

public final class LastMsgMapperBean
        extends com.lanbelor.bm.data.mapper.service.LastMsgMapper
{
  private android.content.Context context;

  private LastMsgMapperBean(android.content.Context context) {
    this.context = context;
    initialize();
  }

  public static com.lanbelor.bm.data.mapper.service.LastMsgMapperBean create(android.content.Context context) {
    return new com.lanbelor.bm.data.mapper.service.LastMsgMapperBean(context);
  }

  private void initialize() {
  }

  public void setContext(android.content.Context context) {
    this.context = context;
    initialize();
  }
}
