/*
 * Builds an ILastMsgModel from a Diagnosis and returns null for a null input. ServiceOrderMapper
 * uses it to attach the last message to image orders.
 */
package com.lanbelor.bm.presentation.model.mapper.service;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.service.Diagnosis;
import com.lanbelor.bm.presentation.model.impl.service.LastMsgModel;
import com.lanbelor.bm.presentation.model.service.ILastMsgModel;

import org.androidannotations.annotations.EBean;

@EBean
public class LastMsgMapper extends AbstractListMapper<Diagnosis, ILastMsgModel> {
    @Override
    public ILastMsgModel map2(Diagnosis entity) {
        if (entity == null) {
            return null;
        }
        ILastMsgModel model = new LastMsgModel();
        model.setId(entity.id);
        // The fields pair one to one across the two classes. Name, type, result, advice, time,
        // doctor, hospital and remark fill the message fields in that order, so edits to either
        // class must keep the pairing.
        model.setFromId(entity.name);
        model.setToId(entity.type);
        model.setContent(entity.result);
        model.setSessionType(entity.advice);
        model.setSendTime(entity.time);
        model.setMsgId(entity.doctor);
        model.setMsgType(entity.hospital);
        model.setOrderId(entity.remark);
        return model;
    }
}
