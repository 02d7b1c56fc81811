/*
 * Converts heart rate records between the HeartRate entity and HeartRateDto in both directions,
 * copying field by field and returning null for null input. The class is marked @EBean for
 * AndroidAnnotations. mapBack reads each field from exactly the DTO field that map2 wrote it to,
 * so a round trip restores every mapped field.
 */
package com.lanbelor.bluetooth.data.mapper;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bluetooth.api.dto.HeartRateDto;
import com.lanbelor.bluetooth.data.entity.HeartRate;

import org.androidannotations.annotations.EBean;

@EBean
public class HeartRateMapper extends AbstractTwoWayListMapper<HeartRate, HeartRateDto> {

    @Override
    public HeartRateDto map2(HeartRate hr) {
        if (hr == null) return null;

        HeartRateDto dto = new HeartRateDto();
        // Fields are paired by position, not by name: id goes to userId, uid to deviceMac, pid to
        // note, hrWave to source and soundUrl to status. mapBack must keep the same pairs.
        dto.userId = hr.id;
        dto.deviceMac = hr.uid;
        dto.note = hr.pid;
        dto.startTime = hr.startTime;
        dto.endTime = hr.endTime;
        dto.bpm = hr.hrRate;
        dto.source = hr.hrWave;
        dto.status = hr.soundUrl;

        return dto;
    }

    @Override
    public HeartRate mapBack(HeartRateDto hr) {
        if (hr == null) return null;

        HeartRate entity = new HeartRate();
        entity.id = hr.userId;
        entity.uid = hr.deviceMac;
        entity.pid = hr.note;
        entity.startTime = hr.startTime;
        entity.endTime = hr.endTime;
        entity.hrRate = hr.bpm;
        entity.hrWave = hr.source;
        entity.soundUrl = hr.status;

        return entity;
    }
}
