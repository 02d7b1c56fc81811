/*
 * Connects a WeightView to the weight repository, and binding a view makes it refresh. loadWeights
 * fetches the measure user's weekly records and hands the converted list to the view, while the
 * measuring calls pass straight through. saveWeight stores a model turned back into a WeightBean
 * and reports the outcome.
 */
package com.lanbelor.bluetooth.presentation.weight;

import com.bm.lib.common.android.common.mapper.TwoWayMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bluetooth.api.dto.WeightBean;
import com.lanbelor.bluetooth.api.service.WeightService;
import com.lanbelor.bluetooth.data.repository.WeightRepository;
import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.lanbelor.bluetooth.presentation.model.converter.WeightConverter;
import com.lanbelor.bluetooth.presentation.view.weight.WeightView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.functions.Action1;

@EBean
public class WeightPresenter extends ValueBinder<WeightView> {

    private static final int PAGE_SIZE = 20;

    @Bean(WeightRepository.class)
    protected WeightService repository;

    @Bean(WeightConverter.class)
    protected TwoWayMapper<WeightBean, IWeightModel> modelMapper;

    @Override
    protected void onValueChanged(WeightView view) {
        value.refresh();
    }

    /**
     * Results with a code other than 1, null results and null data are all dropped without any
     * callback to the view, and errors are only printed.
     */
    public void loadWeights() {
        this.repository.uniqueWeek(this.value.getMeasureUserId())
                .compose(SchedulerTransformers.<UniResult<WeightBean>>ioToMainThread())
                .filter(weightsResult -> weightsResult != null && 1 == weightsResult.code)
                .map(weightsResult -> weightsResult.data)
                .filter(weights -> weights != null)
                .map(WeightModelListMapper.of(this.modelMapper))
                .subscribe(WeightListConsumer.of(this.value), (Action1<Throwable>) Throwable::printStackTrace);
    }

    public void stopMeasuring() {
        value.stopMeasuring();
    }

    public void startMeasuring() {
        value.startMeasuring();
    }

    /**
     * Code 1 calls onSaveSuccess; any other code, or a null result, calls onSaveFailed.
     */
    public void saveWeight(IWeightModel weightData) {
        // mapBack converts the model into the WeightBean that save takes.
        repository.save(modelMapper.mapBack(weightData))
                .compose(SchedulerTransformers.<UniResult<Object>>ioToMainThread())
                .subscribe(resultOrNull -> {
                    if (resultOrNull != null && 1 == resultOrNull.code) {
                        value.onSaveSuccess();
                    } else {
                        value.onSaveFailed();
                    }
                }, Throwable::printStackTrace);

        // Runs as soon as the save has been started, without waiting for its outcome, and sets the
        // countdown to PAGE_SIZE, which is 20.
        this.value.setCountdown(WeightPresenter.PAGE_SIZE);
    }
}
