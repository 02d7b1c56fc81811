/*
 * Builds a WeightPresenter from an Android Context by setting its repository and two-way converter
 * by hand. loadWeights maps results with the converter, and saveWeight turns a model back into a
 * WeightBean with mapBack before saving.
 */
package com.lanbelor.bluetooth.presentation.weight;

import android.content.Context;

import com.lanbelor.bluetooth.data.repository.WeightRepositoryBinder;
import com.lanbelor.bluetooth.presentation.model.converter.ContextWeightConverter;

public final class ContextWeightPresenter extends WeightPresenter {
  private Context context;

  private ContextWeightPresenter(Context context) {
    this.context = context;
    initDependencies();
  }

  public static ContextWeightPresenter create(Context context) {
    return new ContextWeightPresenter(context);
  }

  private void initDependencies() {
    repository = WeightRepositoryBinder.create(context);
    modelMapper = ContextWeightConverter.create(context);
  }

  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
