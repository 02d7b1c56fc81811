package com.lanbelor.bm.presentation.model.service;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * ILastMsgModel
 * 最后一条消息模型
 */

public interface ILastMsgModel extends Parcelable {
    RxProperty<String> getTitle();

    void setTitle(String title);

    /**
     * Preview has no setter and is kept apart from content, which is a plain String and not
     * observable.
     */
    RxProperty<String> getPreview();

    String getContent();

    void setContent(String content);

    RxProperty<Date> getSendTime();

    void setSendTime(Date sendTime);

    /**
     * A second way to set the send time, from text; getSendTime still returns a Date.
     */
    void setSendTimeText(String sendTime);

    String getSender();

    void setSender(String sender);

    RxProperty<String> getAvatarUrl();

    void setAvatarUrl(String avatarUrl);

    RxProperty<String> getDoctorName();

    void setDoctorName(String doctorName);

    String getType();

    void setType(String type);

    RxProperty<String> getImageUrl();

    void setImageUrl(String imageUrl);


}
