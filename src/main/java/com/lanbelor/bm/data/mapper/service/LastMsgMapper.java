/*
 * Copies the fields of a LastMsg entity one to one into a Diagnosis model, for example formId into
 * name, content into result and sendTime into time. There is no nested mapping or conversion.
 */
package com.lanbelor.bm.data.mapper.service;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.service.LastMsg;
import com.lanbelor.bm.domain.model.service.Diagnosis;

import org.androidannotations.annotations.EBean;

@EBean
public class LastMsgMapper extends AbstractListMapper<LastMsg, Diagnosis> {
    @Override
    public Diagnosis map2(LastMsg lastMsg) {
        // Null input gives null, which ServiceOrderMapper then stores as the detail of an image
        // order.
        if(lastMsg == null){
            return null;
        }
        Diagnosis diagnosis = new Diagnosis();
        diagnosis.id = lastMsg.id;
        diagnosis.name = lastMsg.formId;
        diagnosis.type = lastMsg.toId;
        diagnosis.result = lastMsg.content;
        diagnosis.advice = lastMsg.sesstionType;
        diagnosis.time = lastMsg.sendTime;
        diagnosis.doctor = lastMsg.msgId;
        diagnosis.hospital = lastMsg.msgType;
        diagnosis.remark = lastMsg.orderId;

        return  diagnosis;
    }
}
