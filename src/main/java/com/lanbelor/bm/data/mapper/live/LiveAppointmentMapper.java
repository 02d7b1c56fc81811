/*
 * Turns a LiveAppointment entity into a PatientInfo model. The nested user goes through an
 * injected user mapper, and the other values are copied one field at a time.
 */
package com.lanbelor.bm.data.mapper.live;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.data.entity.live.LiveAppointment;
import com.lanbelor.bm.data.mapper3.UserMapper;
import com.lanbelor.bm.domain.model.UserDto;
import com.lanbelor.bm.domain.model.live.PatientInfo;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class LiveAppointmentMapper extends AbstractListMapper<LiveAppointment, PatientInfo> {

    @Bean(UserMapper.class)
    protected Mapper<User, UserDto> userMapper;

    @Override
    public PatientInfo map2(final LiveAppointment liveAppointment) {
        // The result holds liveId under name, status under gender and time under birthday. There
        // is no null check, so a null argument throws NullPointerException at the first field
        // read.
        PatientInfo appointment = new PatientInfo();
        appointment.id = liveAppointment.id;
        appointment.name = liveAppointment.liveId;
        appointment.user = userMapper.map2(liveAppointment.user);
        appointment.gender = liveAppointment.status;
        appointment.birthday = liveAppointment.time;
        return appointment;
    }
}
