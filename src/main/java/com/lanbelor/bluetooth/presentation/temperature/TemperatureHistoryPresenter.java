/*
 * Loads the temperature records of a time range for the view bound as value and hands them to a
 * TempListView. loadHistory queries the repository by the view's title and converts each DTO
 * result through modelMapper. On the main thread it then either shows the list or asks the view to
 * reload.
 */
package com.lanbelor.bluetooth.presentation.temperature;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bluetooth.api.dto.TemperatureDto;
import com.lanbelor.bluetooth.api.service.TemperatureService;
import com.lanbelor.bluetooth.data.repository.TemperatureRepository;
import com.lanbelor.bluetooth.presentation.model.ITemperatureModel;
import com.lanbelor.bluetooth.presentation.model.converter.TemperatureConverter;
import com.lanbelor.bluetooth.presentation.view.temp.TempListView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class TemperatureHistoryPresenter extends ValueBinder<TempListView> {

    @Bean(TemperatureRepository.class)
    protected TemperatureService repository;

    @Bean(TemperatureConverter.class)
    protected Mapper<TemperatureDto, ITemperatureModel> modelMapper;

    @Override
    protected void onValueChanged(TempListView view) {
    }

    /**
     * from and to go straight to repository.between along with the view's title. A null result is
     * dropped by the filter, so the view then gets no callback at all.
     */
    public void loadHistory(long from, long to) {
        UniResultMapper<TemperatureDto, ITemperatureModel> resultMapper = new UniResultMapper<>(modelMapper);
        Observable<UniResult<ITemperatureModel>> results = repository.between(value.getTitle(), from, to)
                .compose(SchedulerTransformers.<UniResult<TemperatureDto>>ioToMainThread())
                .filter(res -> res != null)
                .map(UniResultMapFunction.of(resultMapper));
        // Only data is read and the result code is not checked. An empty or null list makes the
        // view reload instead of showing an empty list, and errors are only printed.
        results.map(res -> res.data)
                .subscribe(list -> {
                    if (list != null && list.size() > 0) {
                        value.showTemperatureList(list);
                    } else {
                        value.reload();
                    }
                }, Throwable::printStackTrace);
    }
}
