/*
 * Converts HeartRateDto beans to IHeartRateModel objects backed by HeartRateModel and back, with
 * map2 and mapBack casting and delegating for the list-mapper base class. Fields pair by position,
 * not by name: userId becomes the measure id, note the device code, bpm the heart rate and source
 * the wave. toBean writes each value back to the field it came from, so a round trip restores
 * every pair.
 */
package com.lanbelor.bluetooth.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bluetooth.api.dto.HeartRateDto;
import com.lanbelor.bluetooth.presentation.model.IHeartRateModel;
import com.lanbelor.bluetooth.presentation.model.impl.HeartRateModel;

import org.androidannotations.annotations.EBean;

@EBean
public class HeartRateConverter extends AbstractTwoWayListMapper {

    @Override
    public Object map2(Object object) {
        // A null argument passes the cast and gives null, while any other type throws
        // ClassCastException.
        return toModel((HeartRateDto) object);
    }

    @Override
    public Object mapBack(Object model) {
        return toBean((IHeartRateModel) model);
    }

    public IHeartRateModel toModel(HeartRateDto bean) {
        if (bean == null) {
            return null;
        }
        IHeartRateModel model = new HeartRateModel();

        model.setMeasureId(bean.userId);

        // the bean's deviceMac carries the measuring user's id, and its status the sound file
        model.setMeasureUserId(bean.deviceMac);

        model.setDeviceCode(bean.note);

        model.setStartTime(bean.startTime);

        model.setEndTime(bean.endTime);

        model.setHeartRate(bean.bpm);

        model.setWave(bean.source);

        model.setSoundUrl(bean.status);

        return model;
    }

    public HeartRateDto toBean(IHeartRateModel model) {
        if (model == null) {
            return null;
        }
        HeartRateDto bean = new HeartRateDto();
        bean.userId = model.getMeasureId();

        bean.deviceMac = model.getMeasureUserId();

        bean.note = model.getDeviceCode();

        bean.startTime = model.getStartTimeProperty().get();

        bean.endTime = model.getEndTimeProperty().get();

        bean.bpm = model.getHeartRateProperty().get();

        bean.source = model.getWaveProperty().get();

        bean.status = model.getSoundUrlProperty().get();

        return bean;
    }
}
