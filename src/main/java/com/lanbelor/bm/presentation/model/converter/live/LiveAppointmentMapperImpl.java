/*
 * Creates the appointment mapper from an Android Context and builds its user converter from that
 * context through the user converter factory.
 */
package com.lanbelor.bm.presentation.model.converter.live;

import android.content.Context;

import com.lanbelor.bm.presentation.model.converter.UserConverterFactory;

public final class LiveAppointmentMapperImpl extends LiveAppointmentMapper {
  private Context context;

  private LiveAppointmentMapperImpl(Context context) {
    this.context = context;
    initMappers();
  }

  public static LiveAppointmentMapperImpl create(Context context) {
    return new LiveAppointmentMapperImpl(context);
  }

  private void initMappers() {
    this.userModelMapper = UserConverterFactory.create(context);
  }

  /**
   * Replacing the context also replaces the user converter, so models mapped afterwards use the
   * new one.
   */
  public void updateContext(Context context) {
    this.context = context;
    initMappers();
  }
}
