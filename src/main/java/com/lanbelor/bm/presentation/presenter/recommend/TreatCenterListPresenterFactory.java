/*
 * Creates a TreatCenterListPresenter outside annotation injection: create takes a Context and
 * builds the repository and converter from their Context-based factories. setContext replaces the
 * Context and rebuilds both fields from it.
 */
package com.lanbelor.bm.presentation.presenter.recommend;

import android.content.Context;

import com.lanbelor.bm.data.recommendation.ContextRecommendationDataRepository;
import com.lanbelor.bm.presentation.model.converter.TreatCenterConverterFactory;

public final class TreatCenterListPresenterFactory extends TreatCenterListPresenter {
  private Context context_;

  private TreatCenterListPresenterFactory(Context context) {
    // Set before initDependencies, since that method reads it.
    context_ = context;
    initDependencies();
  }

  public static TreatCenterListPresenterFactory create(Context context) {
    return new TreatCenterListPresenterFactory(context);
  }

  private void initDependencies() {
    treatCenterUseCase = ContextRecommendationDataRepository.create(context_);
    treatCenterConverter = TreatCenterConverterFactory.create(context_);
  }

  public void setContext(Context context) {
    context_ = context;
    initDependencies();
  }
}
