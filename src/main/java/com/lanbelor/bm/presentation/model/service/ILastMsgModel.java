/*
 * Declares a parcelable chat message with content, send time, message type, session type and
 * message, sender and receiver ids. Displayed fields are RxProperty values, and the id, sender id
 * and receiver id are plain Strings. IImageServiceOrderModel holds one of these through its
 * getLastMsg property.
 */
package com.lanbelor.bm.presentation.model.service;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * ILastMsgModel
 * 最后一条消息模型
 */

public interface ILastMsgModel extends Parcelable {
    RxProperty<String> getContent();

    void setContent(String content);

    /**
     * The order id is observable, while the id is a plain String.
     */
    RxProperty<String> getOrderId();

    String getId();

    void setId(String id);

    RxProperty<Date> getSendTime();

    void setSendTime(Date sendTime);

    /**
     * msgId is set as a plain String but read back as an RxProperty, like orderId.
     */
    void setMsgId(String msgId);

    String getFromId();

    void setFromId(String fromId);

    RxProperty<String> getMsgType();

    void setOrderId(String orderId);

    RxProperty<String> getMsgId();

    void setMsgType(String msgType);

    String getToId();

    void setToId(String toId);

    RxProperty<String> getSessionType();

    void setSessionType(String sessionType);


}
