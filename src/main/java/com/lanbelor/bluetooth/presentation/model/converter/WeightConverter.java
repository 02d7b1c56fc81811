package com.lanbelor.bluetooth.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bluetooth.api.dto.WeightBean;
import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.lanbelor.bluetooth.presentation.model.impl.WeightModel;

import org.androidannotations.annotations.EBean;

/**
 * Two-way mapper between WeightBean and IWeightModel. map2 and mapBack cast without checking, so a
 * wrong argument type throws ClassCastException.
 */
@EBean
public class WeightConverter extends AbstractTwoWayListMapper {

    @Override
    public Object map2(Object object) {
        return toModel((WeightBean) object);
    }

    @Override
    public Object mapBack(Object model) {
        return toBean((IWeightModel) model);
    }

    /**
     * A null bean gives null. Otherwise twelve bean fields are copied into a new WeightModel
     * through its setters.
     */
    public IWeightModel toModel(WeightBean bean) {
        if (bean == null) {
            return null;
        }
        IWeightModel model = new WeightModel();

        model.setDeviceCode( bean.deviceCode);

        model.setMeasureId( bean.measureId);

        model.setRemark( bean.remark);

        model.setUnit( bean.unit);

        model.setWeight( bean.weight);

        model.setWater( bean.water);

        model.setVisceralFat( bean.visceralFat);

        model.setBasalMetabolism( bean.basalMetabolism);

        model.setProtein( bean.protein);

        model.setBmi( bean.bodyAge);

        model.setBodyFat( bean.bodyFat);

        model.setMuscleMass( bean.muscleMass);

        return model;
    }

    /**
     * A null model gives null. Device code, measure id and remark come from plain getters; every
     * other field is read from its RxProperty.
     */
    public WeightBean toBean(IWeightModel model) {
        if (model == null) {
            return null;
        }
        WeightBean bean = new WeightBean();
        bean.deviceCode =model.getDeviceCode();

        bean.measureId =model.getMeasureId();

        bean.remark =model.getRemark();

        bean.unit =model.getUnitProperty().get();

        bean.weight =model.getWeightProperty().get();

        bean.water =model.getWaterProperty().get();

        bean.visceralFat =model.getVisceralFatProperty().get();

        bean.basalMetabolism =model.getBasalMetabolismProperty().get();

        bean.protein =model.getProteinProperty().get();

        bean.bodyAge =model.getBodyAgeProperty().get();

        bean.bodyFat =model.getBodyFatProperty().get();

        bean.muscleMass =model.getMuscleMassProperty().get();

        return bean;
    }
}
