/*
 * Builds a DoctorListPresenter by hand instead of by annotation injection: create takes a Context
 * and fills the repository and converter fields from their Context-based factories. setContext
 * swaps the Context and rebuilds both dependencies.
 */
package com.lanbelor.bm.presentation.presenter.recommend;

import android.content.Context;

import com.lanbelor.bm.data.recommendation.ContextRecommendationDataRepository;
import com.lanbelor.bm.presentation.model.converter.DoctorConverterFactory;

public final class DoctorListPresenterFactory extends DoctorListPresenter {
  private Context context_;

  private DoctorListPresenterFactory(Context context) {
    // Must be assigned before initDependencies, which reads it.
    context_ = context;
    initDependencies();
  }

  public static DoctorListPresenterFactory create(Context context) {
    return new DoctorListPresenterFactory(context);
  }

  private void initDependencies() {
    doctorUseCase = ContextRecommendationDataRepository.create(context_);
    doctorConverter = DoctorConverterFactory.create(context_);
  }

  public void setContext(Context context) {
    context_ = context;
    initDependencies();
  }
}
