package com.lanbelor.bluetooth.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bluetooth.api.dto.WeightBean;
import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.lanbelor.bluetooth.presentation.model.impl.WeightModel;

import org.androidannotations.annotations.EBean;

/**
 * Two-way mapper between WeightBean and IWeightModel. map2 and mapBack cast without checking, so a
 * wrong argument type throws ClassCastException. The bean carries the Weight entity's names (as
 * WeightMapper fills it); WeightModel keeps each value in the field of that name, which its
 * accessors are named after (as WeightModel.fromWeight and its Parcel show), so a value goes to
 * and comes back from the same field.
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

        model.setMeasureId( bean.userId);

        model.setMeasureUserId( bean.deviceMac);

        model.setRemark( bean.note);

        model.setDate( bean.date);

        model.setWeight( bean.weight);

        model.setMuscle( bean.muscle);

        model.setWater( bean.water);

        model.setBone( bean.bone);

        model.setFat( bean.fat);

        model.setVisceralFat( bean.visceralFat);

        model.setBmi( bean.bmi);

        model.setBmr( bean.bmr);

        return model;
    }

    /**
     * A null model gives null. Measure id, measure user id and remark come from plain getters;
     * every other field is read from its RxProperty.
     */
    public WeightBean toBean(IWeightModel model) {
        if (model == null) {
            return null;
        }
        WeightBean bean = new WeightBean();
        bean.userId =model.getMeasureId();

        bean.deviceMac =model.getMeasureUserId();

        bean.note =model.getRemark();

        bean.date =model.getDateProperty().get();

        bean.weight =model.getWeightProperty().get();

        bean.bmi =model.getBmiProperty().get();

        bean.bmr =model.getBmrProperty().get();

        bean.fat =model.getFatProperty().get();

        bean.visceralFat =model.getVisceralFatProperty().get();

        bean.muscle =model.getMuscleProperty().get();

        bean.water =model.getWaterProperty().get();

        bean.bone =model.getBoneProperty().get();

        return bean;
    }
}
