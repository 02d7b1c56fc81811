/*
 * Declares the contract for a parcelable comment that carries the id of its video. Content,
 * doctor, comment type and comment time are RxProperty values with plain setters, and the comment
 * and video ids are plain strings.
 */
package com.lanbelor.bm.presentation.model.live;

import android.os.Parcelable;

import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * 视频评论模型
 *
 */

public interface IVideoCommentModel extends Parcelable {

    String getCommentId();

    void setCommentId(String commentId);

    String getVideoId();

    void setVideoId(String videoId);

    RxProperty<String> getContentProperty();

    void setDoctor(IDoctorModel doctor);

    RxProperty<IDoctorModel> getDoctorProperty();

    void setCommentType(int commentType);

    RxProperty<Integer> getCommentTypeProperty();

    void setContent(String content);

    void setCommentTime(Date updateTime);

    RxProperty<Date> getCommentTimeProperty();
}
