/*
 * Converts patient records into live-session appointment models, one record per model, and hands
 * the nested user to the user converter.
 */
package com.lanbelor.bm.presentation.model.converter.live;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.UserDto;
import com.lanbelor.bm.domain.model.live.PatientInfo;
import com.lanbelor.bm.presentation.model.IUserModel;
import com.lanbelor.bm.presentation.model.converter.UserConverter;
import com.lanbelor.bm.presentation.model.impl.live.LiveAppointmentModel;
import com.lanbelor.bm.presentation.model.live.ILiveAppointmentModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * 讲堂－》预约
 */
@EBean
public class LiveAppointmentMapper extends AbstractListMapper<PatientInfo,ILiveAppointmentModel> {
    /**
     * Set by injection or by LiveAppointmentMapperImpl. map2 needs it to be non-null.
     */
    @Bean(UserConverter.class)
    protected Mapper<UserDto,IUserModel> userModelMapper;
    @Override
    public ILiveAppointmentModel map2(PatientInfo domain) {
        // There is no null check here, so a null domain throws NullPointerException at the first
        // field read. Each domain field feeds the setter on its own line, and the names on the two
        // sides need not match.
        ILiveAppointmentModel model = new LiveAppointmentModel();
        model.setAppointmentId(domain.id);
        model.setLiveId(domain.name);
        model.setUser(userModelMapper.map2(domain.user));
        model.setAppointmentStatus(domain.gender);
        model.setAppointmentTime(domain.birthday);
        return model;
    }
}
