/*
 * Covers live broadcasts (lists, details, room info, appointments, likes), videos (pages, details,
 * statistics, comments, and counters for watches, likes and shares), a user's collected, commented
 * and watched videos, and the server time. Paged queries take a Page, and most write calls return
 * an untyped UniResult<Object>. Parameter order is not consistent: some methods take the content
 * id first and others the user id, all as Strings.
 */
package com.lanbelor.bm.domain.repository.video;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.SystemTimestamp;
import com.lanbelor.bm.data.entity.query.VideoCollectSearchParams;
import com.lanbelor.bm.domain.model.live.Appointment;
import com.lanbelor.bm.domain.model.live.LiveBroadcast2;
import com.lanbelor.bm.domain.model.live.PatientInfo;
import com.lanbelor.bm.domain.model.live.VideoCollectPageDto;

import java.util.HashMap;

import rx.Observable;

/**
 * Live broadcasts, videos, their comments and collections; implemented by
 * data.live.LiveRepositoryImpl.
 */
public interface VideoCollectRepository {
    Observable<UniResult<Object>> getLiveList(String userId);

    Observable<UniResult<LiveBroadcast2>> getLiveBroadcasts(int type, Page page, String userId);

    Observable<UniResult<VideoCollectPageDto>> getVideoPage(int type, Page page, String userId);

    /**
     * Counts come back as a map from String keys to Integer values, as with getVideoStatistics.
     */
    Observable<UniResult<HashMap<String, Integer>>> getLiveLikeCount(String liveId);

    Observable<UniResult<Object>> addLiveLike(String liveId, String userId);

    Observable<UniResult<HashMap<String, Integer>>> getVideoStatistics(String id);

    Observable<UniResult<Object>> checkUserAppointmentLive(String liveId, String userId);

    /**
     * Takes (videoId, userId), the reverse of addCollection and cancelCollection.
     */
    Observable<UniResult<Object>> checkUserCollectionVideo(String videoId, String userId);

    Observable<UniResult<PatientInfo>> getLiveAppointments(String liveId, Page page);

    Observable<UniResult<Object>> addLiveAppointment(String liveId, String userId);

    Observable<UniResult<Object>> checkDoctorLiveLike(String liveId, String userId);

    Observable<UniResult<Appointment>> getVideoComments(String videoId, Page page);

    Observable<UniResult<Object>> addVideoComment(String videoId, String userId, String content);

    Observable<UniResult<Object>> addVideoWatchNum(String videoId);

    Observable<UniResult<Object>> addVideoLikeNum(String videoId, String userId);

    Observable<UniResult<Object>> addVideoShareNum(String videoId);

    Observable<UniResult<VideoCollectPageDto>> searchVideoCollects(String userId, Page page, VideoCollectSearchParams params);

    Observable<UniResult<VideoCollectPageDto>> getVideoCollectsPage(String userId, Page page);

    /**
     * Takes (userId, videoId); swapping the two Strings would still compile.
     */
    Observable<UniResult<Object>> addCollection(String userId, String videoId);

    Observable<UniResult<Object>> cancelCollection(String userId, String videoId);

    Observable<UniResult<VideoCollectPageDto>> getVideoDetail(String videoId, String userId);

    Observable<UniResult<LiveBroadcast2>> getLiveDetail(String liveId, String userId);

    Observable<UniResult<Object>> cancelLiveAppointment(String liveId, String userId);

    /**
     * Takes (userId, videoId), while checkDoctorLiveLike takes (liveId, userId).
     */
    Observable<UniResult<Object>> checkDoctorVideoLike(String userId, String videoId);

    Observable<UniResult<LiveBroadcast2>> getLiveRoomInfo(String liveId, String userId);

    Observable<UniResult<VideoCollectPageDto>> getRelevantVideos(String cateName, Page page, String userId);

    Observable<UniResult<VideoCollectPageDto>> getCommentedVideos(String userId, Page page, VideoCollectSearchParams params);

    Observable<UniResult<VideoCollectPageDto>> getWatchedVideos(String userId, Page page, VideoCollectSearchParams params);

    /**
     * Takes no arguments and returns the server's time wrapped in a UniResult.
     */
    Observable<UniResult<SystemTimestamp>> getSystemTimestamp();

    Observable<UniResult<LiveBroadcast2>> getUserLiveAppointments(String userId, Page page);
}
