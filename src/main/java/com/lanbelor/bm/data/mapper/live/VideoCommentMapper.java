/*
 * Converts a VideoComment entity into an Appointment model and returns null for null input. Its
 * fields are copied, and the nested doctor goes through an injected doctor mapper.
 */
package com.lanbelor.bm.data.mapper.live;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.live.VideoComment;
import com.lanbelor.bm.data.mapper.doctor.DoctorMapper;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.model.live.Appointment;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class VideoCommentMapper extends AbstractListMapper<VideoComment, Appointment> {

    @Bean(DoctorMapper.class)
    protected Mapper<Doctor, DoctorDto> doctorMapper;

    @Override
    public Appointment map2(final VideoComment videoComment) {
        if (videoComment == null) {
            return null;
        }
        Appointment appointment = new Appointment();
        // The comment's vid becomes title, content becomes remark and createTime becomes time, so
        // code reading the Appointment finds them under those names.
        appointment.id = videoComment.id;
        appointment.title = videoComment.vid;
        appointment.remark = videoComment.content;
        appointment.status = videoComment.status;
        appointment.time = videoComment.createTime;
        // What a null doctor yields depends on the injected doctorMapper, which
        // ContextualVideoCommentMapper replaces with a context-built one.
        appointment.doctor = doctorMapper.map2(videoComment.doctor);
        return appointment;
    }
}
