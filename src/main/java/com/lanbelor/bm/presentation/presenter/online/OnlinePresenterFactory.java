/*
 * Builds an OnlinePresenter from an Android Context, setting its repository and both converters
 * directly instead of through annotation injection.
 */
package com.lanbelor.bm.presentation.presenter.online;

import android.content.Context;

import com.lanbelor.bm.data.repository.doctor.DoctorRepositoryImpl;
import com.lanbelor.bm.presentation.model.converter.DoctorConverterFactory;
import com.lanbelor.bm.presentation.model.converter.TreatCenterConverterFactory;

public final class OnlinePresenterFactory extends OnlinePresenter {
  private Context context;

  private OnlinePresenterFactory(Context context) {
    this.context = context;
    bindRepositories();
  }

  public static OnlinePresenterFactory create(Context context) {
    return new OnlinePresenterFactory(context);
  }

  private void bindRepositories() {
    this.onlineRepo = DoctorRepositoryImpl.create(context);
    this.doctorModel = DoctorConverterFactory.create(context);
    this.treatCenterModel = TreatCenterConverterFactory.create(context);
  }

  /**
   * Replacing the context rebuilds all three collaborators, so later loads use objects created
   * from the new context.
   */
  public void setContext(Context context) {
    this.context = context;
    bindRepositories();
  }
}
