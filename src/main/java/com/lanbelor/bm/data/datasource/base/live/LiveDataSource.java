/*
 * Declares the live-broadcast and video operations as RxJava Observables of UniResult. Reads take
 * a user or a list type, per-item reads and writes are keyed by liveId or videoId, and history
 * lists are kept per user. Each implementation decides what its Observables emit. The no-op
 * implementation in this package emits null, so callers must handle a null UniResult.
 */
package com.lanbelor.bm.data.datasource.base.live;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.SystemTimestamp;
import com.lanbelor.bm.data.entity.TypedData;
import com.lanbelor.bm.data.entity.live.LiveAppointment;
import com.lanbelor.bm.data.entity.live.LiveBroadcast;
import com.lanbelor.bm.data.entity.live.Video;
import com.lanbelor.bm.data.entity.live.VideoComment;
import com.lanbelor.bm.data.entity.query.VideoCollectSearchParams;

import java.util.HashMap;

import rx.Observable;

/**
 * Contract for live broadcasts and videos. Reads return typed UniResult values. Actions such as
 * likes, appointments, comments, collections and counters return UniResult<Object>, so callers
 * should not depend on a specific payload type.
 */
public interface LiveDataSource {

    /**
     * Takes only a userId and has no page argument.
     */
    Observable<UniResult<TypedData>> getTypedData(String userId);

    /**
     * In these two list calls listType comes first and userId last. Argument order differs between
     * the other methods, so keep it straight.
     */
    Observable<UniResult<LiveBroadcast>> getLiveBroadcasts(int listType, Page page,  String userId);

    Observable<UniResult<Video>> getVideosByType(int listType, Page page,  String userId);

    /**
     * Counts come back keyed by String in a HashMap<String, Integer>, the same shape that
     * getLiveLikeCount returns.
     */
    Observable<UniResult<HashMap<String, Integer>>> getVideoStatistics(String videoId);

    /**
     * liveId comes before userId for live likes and for appointments.
     */
    Observable<UniResult<Object>> addLiveLike(String liveId, String userId);

    Observable<UniResult<HashMap<String, Integer>>> getLiveLikeCount(String liveId);

    Observable<UniResult<Object>> checkDoctorLiveLike(String liveId, String userId);

    Observable<UniResult<Object>> checkDoctorVideoLike(String videoId, String userId);

    /**
     * This list holds LiveAppointment items, while getUserLiveAppointments lists a user's
     * appointments as LiveBroadcast items.
     */
    Observable<UniResult<LiveAppointment>> getLiveAppointments(String liveId, Page page);

    Observable<UniResult<Object>> addLiveAppointment(String liveId, String userId);

    Observable<UniResult<Object>> cancelLiveAppointment(String liveId, String userId);

    Observable<UniResult<VideoComment>> getVideoComments(String videoId, Page page);

    /**
     * content is the third argument, after videoId and userId.
     */
    Observable<UniResult<Object>> addVideoComment(String videoId, String userId, String content);

    Observable<UniResult<Object>> addVideoWatchNum(String videoId);

    Observable<UniResult<Object>> addVideoLikeNum(String videoId, String userId);

    Observable<UniResult<Object>> addVideoShareNum(String videoId);

    /**
     * Collected, commented and watched videos all take the same userId, page and
     * VideoCollectSearchParams arguments.
     */
    Observable<UniResult<Video>> getCollectedVideos(String userId, Page page, VideoCollectSearchParams videoCollectSearchParams);

    /**
     * Collections take userId before videoId, the reverse of addVideoLikeNum and addVideoComment.
     */
    Observable<UniResult<Object>> addCollection(String userId, String videoId);

    Observable<UniResult<Object>> cancelCollection(String userId, String videoId);

    /**
     * Detail reads take the item id first and userId second.
     */
    Observable<UniResult<Video>> getVideoDetail(String videoId, String userId);

    Observable<UniResult<LiveBroadcast>> getLiveDetail(String liveId, String userId);

    /**
     * Filtered by a category name string rather than by an id.
     */
    Observable<UniResult<Video>> getRelevantVideos(String cateName, Page page, String userId);

    Observable<UniResult<LiveBroadcast>> getUserLiveAppointments(String userId, Page page);

    Observable<UniResult<Video>> getCommentedVideos(String userId, Page page, VideoCollectSearchParams videoCollectSearchParams);

    Observable<UniResult<Video>> getWatchedVideos(String userId, Page page, VideoCollectSearchParams videoCollectSearchParams);

    /**
     * These user checks take userId first, unlike checkDoctorLiveLike and checkDoctorVideoLike,
     * which take it second.
     */
    Observable<UniResult<Object>> checkUserAppointmentLive(String userId, String liveId);

    Observable<UniResult<Object>> checkUserCollectionVideo(String userId, String videoId);

    /**
     * Takes userId before liveId, the opposite order from getLiveDetail.
     */
    Observable<UniResult<LiveBroadcast>> getLiveRoomInfo(String userId, String liveId);

    /**
     * The only call in this interface that takes no arguments.
     */
    Observable<UniResult<SystemTimestamp>> getSystemTimestamp();
}
