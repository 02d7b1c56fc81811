/*
 * Converts weight records between the Weight entity and WeightBean in both directions, returning
 * null for null input. The class is marked @EBean for AndroidAnnotations. Three identity fields
 * are renamed on the way and nine measurement fields keep their names, and mapBack mirrors map2
 * field for field.
 */
package com.lanbelor.bluetooth.data.mapper;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bluetooth.api.dto.WeightBean;
import com.lanbelor.bluetooth.data.entity.Weight;

import org.androidannotations.annotations.EBean;

@EBean
public class WeightMapper extends AbstractTwoWayListMapper<Weight, WeightBean> {

    @Override
    public WeightBean map2(Weight w) {
        if (w == null) return null;

        WeightBean dto = new WeightBean();
        // uid, pid and id go to deviceMac, note and userId. The nine fields weight, date, bmi,
        // bmr, bone, fat, muscle, visceralFat and water copy across under the same names.
        dto.deviceMac = w.uid;
        dto.note = w.pid;
        dto.userId = w.id;
        dto.weight = w.weight;
        dto.date = w.date;
        dto.bmi = w.bmi;
        dto.bmr = w.bmr;
        dto.bone = w.bone;
        dto.fat = w.fat;
        dto.muscle = w.muscle;
        dto.visceralFat = w.visceralFat;
        dto.water = w.water;

        return dto;
    }

    @Override
    public Weight mapBack(WeightBean w) {
        if (w == null) return null;

        Weight entity = new Weight();
        // These are the same three renamed pairs in reverse. A field added to one direction but
        // not the other would be lost on a round trip.
        entity.uid = w.deviceMac;
        entity.pid = w.note;
        entity.id = w.userId;
        entity.weight = w.weight;
        entity.date = w.date;
        entity.bmi = w.bmi;
        entity.bmr = w.bmr;
        entity.bone = w.bone;
        entity.fat = w.fat;
        entity.muscle = w.muscle;
        entity.visceralFat = w.visceralFat;
        entity.water = w.water;

        return entity;
    }
}
