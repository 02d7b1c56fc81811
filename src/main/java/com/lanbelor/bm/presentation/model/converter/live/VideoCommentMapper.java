/*
 * Builds video comment models from appointment records, one per record, and maps the nested doctor
 * through the doctor converter. A null record gives a null model.
 */
package com.lanbelor.bm.presentation.model.converter.live;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.model.live.Appointment;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.converter.DoctorConverter;
import com.lanbelor.bm.presentation.model.impl.live.VideoCommentModel;
import com.lanbelor.bm.presentation.model.live.IVideoCommentModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 *  视频评论映射器
 */
@EBean
public class VideoCommentMapper extends AbstractListMapper<Appointment, IVideoCommentModel> {
    /**
     * Injected, or set by VideoCommentMapperImpl. It must be non-null whenever a non-null record
     * is mapped, since map2 calls it without a check.
     */
    @Bean(DoctorConverter.class)
    protected Mapper<DoctorDto, IDoctorModel> doctorModelMapper;


    @Override
    public IVideoCommentModel map2(Appointment domain) {
        IVideoCommentModel model = null;
        if (domain != null) {
            model = new VideoCommentModel();
            model.setCommentId(domain.id);
            model.setVideoId(domain.title);
            model.setContent(domain.remark);
            model.setCommentType(domain.status);
            model.setCommentTime(domain.time);
            // What comes back for a null doctor depends on the doctor converter.
            model.setDoctor(doctorModelMapper.map2(domain.doctor));
        }
        return model;
    }
}
