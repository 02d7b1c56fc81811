/*
 * Converts temperature records between the Temperature entity and TemperatureDto in both
 * directions, returning null for null input. The class is marked @EBean for AndroidAnnotations.
 * Each field map2 writes is read back from the same DTO field by mapBack, so an entity survives a
 * round trip.
 */
package com.lanbelor.bluetooth.data.mapper;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bluetooth.api.dto.TemperatureDto;
import com.lanbelor.bluetooth.data.entity.Temperature;

import org.androidannotations.annotations.EBean;

@EBean
public class TemperatureMapper extends AbstractTwoWayListMapper<Temperature, TemperatureDto> {

    @Override
    public TemperatureDto map2(Temperature t) {
        if (t == null) return null;

        TemperatureDto dto = new TemperatureDto();
        dto.userId = t.id;
        dto.deviceMac = t.uid;
        dto.note = t.pid;
        // The pairs are startTime to measureTime, endTime to createdAt, temperature to value and
        // data to unit. mapBack reverses each pair, so both directions must be edited together.
        dto.measureTime = t.startTime;
        dto.createdAt = t.endTime;
        dto.value = t.temperature;
        dto.unit = t.data;

        return dto;
    }

    @Override
    public Temperature mapBack(TemperatureDto t) {
        if (t == null) return null;

        Temperature temp = new Temperature();
        temp.id = t.userId;
        temp.uid = t.deviceMac;
        temp.pid = t.note;
        temp.startTime = t.measureTime;
        temp.endTime = t.createdAt;
        temp.temperature = t.value;
        temp.data = t.unit;

        return temp;
    }
}
