/*
 * Converts TemperatureDto beans to ITemperatureModel objects backed by TemperatureModel and back,
 * with map2 and mapBack casting and delegating for the list-mapper base class. The DTO's fields
 * land under other names: measureTime becomes the start time, createdAt the end time, value the
 * temperature and unit the raw temperature string. toBean reverses each pair exactly.
 */
package com.lanbelor.bluetooth.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bluetooth.api.dto.TemperatureDto;
import com.lanbelor.bluetooth.presentation.model.ITemperatureModel;
import com.lanbelor.bluetooth.presentation.model.impl.TemperatureModel;

import org.androidannotations.annotations.EBean;

@EBean
public class TemperatureConverter extends AbstractTwoWayListMapper {

    @Override
    public Object map2(Object object) {
        return toModel((TemperatureDto) object);
    }

    @Override
    public Object mapBack(Object model) {
        return toBean((ITemperatureModel) model);
    }

    public ITemperatureModel toModel(TemperatureDto bean) {
        if (bean == null) {
            return null;
        }
        ITemperatureModel model = new TemperatureModel();

        model.setMeasureId(bean.userId);

        // The DTO's deviceMac is stored as the measuring user id and its userId as the measure id,
        // and toBean maps them back the same way.
        model.setMeasureUserId(bean.deviceMac);

        model.setRemark(bean.note);

        model.setStartTime(bean.measureTime);

        model.setEndTime(bean.createdAt);

        model.setTemperature(bean.value);

        model.setRawTemperature(bean.unit);

        return model;
    }

    public TemperatureDto toBean(ITemperatureModel model) {
        if (model == null) {
            return null;
        }
        TemperatureDto bean = new TemperatureDto();
        bean.userId = model.getMeasureId();

        bean.deviceMac = model.getMeasureUserId();

        bean.note = model.getRemark();

        bean.measureTime = model.getStartTimeProperty().get();

        bean.createdAt = model.getEndTimeProperty().get();

        bean.value = model.getTemperatureProperty().get();

        bean.unit = model.getRawTemperatureProperty().get();

        return bean;
    }
}
