package com.lanbelor.bm.presentation.model.mapper.service;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.service.Diagnosis;
import com.lanbelor.bm.presentation.model.impl.service.LastMsgModel;
import com.lanbelor.bm.presentation.model.service.ILastMsgModel;

import org.androidannotations.annotations.EBean;

/**
 * Stateless; each Diagnosis field is passed straight to one model setter, with no conversion or
 * defaulting.
 */
@EBean
public class LastMsgMapper extends AbstractListMapper<Diagnosis, ILastMsgModel> {
    @Override
    public ILastMsgModel map2(Diagnosis entity) {
        // Null in gives null out, so callers must expect a missing last message.
        if (entity == null) {
            return null;
        }
        ILastMsgModel model = new LastMsgModel();
        model.setContent(entity.id);
        model.setSender(entity.name);
        model.setType(entity.type);
        model.setTitle(entity.result);
        model.setImageUrl(entity.advice);
        model.setSendTime(entity.time);
        model.setSendTimeText(entity.doctor);
        model.setDoctorName(entity.hospital);
        model.setAvatarUrl(entity.remark);
        return model;
    }
}
