/*
 * Links a BluetoothTempView to the temperature repository. The measuring calls pass straight to
 * the view, and handleData receives each reading and saves it. saveTemperature turns the model
 * back into a DTO with mapBack, saves it on the IO thread and reports failures on the main thread.
 */
package com.lanbelor.bluetooth.presentation.temperature;

import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.mapper.TwoWayMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bluetooth.api.dto.TemperatureDto;
import com.lanbelor.bluetooth.api.service.TemperatureService;
import com.lanbelor.bluetooth.data.repository.TemperatureRepository;
import com.lanbelor.bluetooth.presentation.model.ITemperatureModel;
import com.lanbelor.bluetooth.presentation.model.converter.TemperatureConverter;
import com.lanbelor.bluetooth.presentation.view.temp.BluetoothTempView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class TemperaturePresenter extends ValueBinder<BluetoothTempView> {

    private static final String TAG = "BluetoothTemperaturePresenter";
    private static final int PAGE_SIZE = 20;

    @Bean(TemperatureRepository.class)
    protected TemperatureService repository;

    @Bean(TemperatureConverter.class)
    protected TwoWayMapper<TemperatureDto, ITemperatureModel> modelMapper;

    @Override
    protected void onValueChanged(BluetoothTempView view) {
    }

    public void startMeasuring() {
        value.startMeasuring();
    }

    public void stopMeasuring() {
        value.stopMeasuring();
    }

    /**
     * Only failure is reported: a null result or any code other than 1 shows a message, success
     * changes nothing on the view, and a thrown error is only printed.
     */
    private void saveTemperature(ITemperatureModel data) {
        repository.save(this.modelMapper.mapBack(data))
                .compose(SchedulerTransformers.<UniResult<Object>>ioToMainThread())
                .doOnTerminate(() -> {
                })
                .subscribe(result -> {
                    if (result == null || 1 != result.code) {
                        value.showMessage("保存体温记录失败");
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * The log line runs on every call, null or not, and a null reading is logged and then ignored.
     */
    public void handleData(ITemperatureModel data) {
        Debugger.printLog(TAG, "onData:--------------------data==null?" + (data == null), Log.INFO);
        if (data != null) {
            saveTemperature(data);
        }
    }

    /**
     * Stops measuring first, then shows a retry countdown that starts at 20.
     */
    public void resetView() {
        value.stopMeasuring();
        value.showRetryCountdown(20);
    }

}
