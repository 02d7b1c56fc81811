/*
 * Builds the video comment mapper from an Android Context and creates its doctor converter from
 * the same context through the doctor converter factory.
 */
package com.lanbelor.bm.presentation.model.converter.live;

import android.content.Context;

import com.lanbelor.bm.presentation.model.converter.DoctorConverterFactory;

public final class VideoCommentMapperImpl extends VideoCommentMapper {
  private Context context;

  private VideoCommentMapperImpl(Context context) {
    this.context = context;
    initMappers();
  }

  public static VideoCommentMapperImpl create(Context context) {
    return new VideoCommentMapperImpl(context);
  }

  private void initMappers() {
    this.doctorModelMapper = DoctorConverterFactory.create(context);
  }

  /**
   * A new context gives a new doctor converter.
   */
  public void updateContext(Context context) {
    this.context = context;
    initMappers();
  }
}
