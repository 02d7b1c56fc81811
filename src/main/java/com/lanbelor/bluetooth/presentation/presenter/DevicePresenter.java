/*
 * Presenter for a device list: it reads profiles from a ProfileService, converts them with a
 * two-way DeviceInfo/DeviceModel mapper and pushes the results to the bound DeviceListView, which
 * every callback reads through the inherited value field. loadDevices and updateDevice each wrap
 * their request with show and hide actions built from the view bound when the chain is built.
 * Binding a view calls startRefresh on it.
 */
package com.lanbelor.bluetooth.presentation.presenter;

import com.bm.lib.common.android.common.mapper.TwoWayMapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bluetooth.api.service.ProfileService;
import com.lanbelor.bluetooth.data.repository.ProfileRepository;
import com.lanbelor.bluetooth.device.DeviceInfo;
import com.lanbelor.bluetooth.device.DeviceModel;
import com.lanbelor.bluetooth.presentation.model.converter.BluetoothPatientConverter;
import com.lanbelor.bluetooth.presentation.view.device.DeviceListView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class DevicePresenter extends ValueBinder {

    @Bean(ProfileRepository.class)
    protected ProfileService deviceRepository;

    @Bean(BluetoothPatientConverter.class)
    protected TwoWayMapper<DeviceInfo, DeviceModel> deviceConverter;

    @Override
    protected void onValueChanged(Object o) {
        setValue((DeviceListView) o);
    }

    protected void setValue(DeviceListView view) {
        ((DeviceListView) value).startRefresh();
    }

    /**
     * Devices are shown only for a non-null result whose code is 1; other results are dropped
     * without notice, and errors are only printed. The hide action is a doOnTerminate step, so it
     * runs on completion and on error alike.
     */
    public void loadDevices() {
        deviceRepository.getProfile()
            .compose(SchedulerTransformers.ioToMainThread())
            .filter(deviceInfoUniResult -> deviceInfoUniResult != null)
            .map(ResultMapper.create(new UniResultMapper<>(deviceConverter)))
            .doOnSubscribe(ShowLoadingAction.create((DeviceListView) value))
            .doOnTerminate(HideLoadingAction.create((DeviceListView) value))
            .subscribe(deviceModelUniResult -> {
                if (1 == deviceModelUniResult.code)
                    ((DeviceListView) value).showDevices(deviceModelUniResult.data);
            }, Throwable::printStackTrace);
    }

    public void updateDevice(final DeviceModel model, final int position) {
        // Sends the model mapped back to DeviceInfo. Code 1 removes the item at position; a null
        // result or any other code calls showDeleteFailed instead.
        deviceRepository.saveProfile(deviceConverter.mapBack(model))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(ShowProgressAction.create((DeviceListView) value))
                .doOnTerminate(HideProgressAction.create((DeviceListView) value))
                .subscribe(deviceInfoUniResult -> {
                    if (deviceInfoUniResult != null && 1 == deviceInfoUniResult.code) {
                        ((DeviceListView) value).removeDevice(model, position);
                    } else {
                        ((DeviceListView) value).showDeleteFailed();
                    }
                }, Throwable::printStackTrace);
    }
}
