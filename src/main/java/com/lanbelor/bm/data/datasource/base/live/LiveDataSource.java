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
 * follow, praise, report, share and subscribe return UniResult<Object>, so callers should not
 * depend on a specific payload type.
 */
public interface LiveDataSource {

    Observable<UniResult<TypedData>> getTypedData(String type);

    /**
     * In these two list calls listType comes first and userId last. Most other methods take userId
     * first, so keep the argument order straight.
     */
    Observable<UniResult<LiveBroadcast>> getLiveBroadcasts(int listType, Page page,  String userId);

    Observable<UniResult<Video>> getVideosByType(int listType, Page page,  String userId);

    Observable<UniResult<HashMap<String, Integer>>> getVideoStatistics(String userId);

    Observable<UniResult<Object>> followVideo(String userId, String videoId);

    Observable<UniResult<HashMap<String, Integer>>> getVideoCounts(String userId);

    Observable<UniResult<Object>> unfollowVideo(String userId, String videoId);

    Observable<UniResult<Object>> praiseVideo(String userId, String videoId);

    Observable<UniResult<LiveAppointment>> getLiveAppointments(String userId, Page page);

    Observable<UniResult<Object>> cancelPraise(String userId, String videoId);

    Observable<UniResult<Object>> commentOnVideo(String userId, String videoId);

    /**
     * Comments are listed by videoId alone, with no userId.
     */
    Observable<UniResult<VideoComment>> getVideoComments(String videoId, Page page);

    Observable<UniResult<Object>> reportVideo(String userId, String videoId, String reason);

    Observable<UniResult<Object>> deleteVideo(String videoId);

    Observable<UniResult<Object>> shareVideo(String userId, String videoId);

    Observable<UniResult<Object>> clearVideoHistory(String userId);

    /**
     * Collected, watched and recommended videos all take the same userId, page and
     * VideoCollectSearchParams arguments.
     */
    Observable<UniResult<Video>> getCollectedVideos(String userId, Page page, VideoCollectSearchParams videoCollectSearchParams);

    Observable<UniResult<Object>> startLiveRoom(String userId, String liveId);

    Observable<UniResult<Object>> stopLiveRoom(String userId, String liveId);

    Observable<UniResult<Video>> getVideoDetail(String userId, String videoId);

    Observable<UniResult<LiveBroadcast>> getLiveDetail(String userId, String liveId);

    Observable<UniResult<Video>> getVideos(String userId, Page page, String videoTag);

    Observable<UniResult<LiveBroadcast>> getLiveBroadcastHistory(String userId, Page page);

    Observable<UniResult<Video>> getWatchedVideos(String userId, Page page, VideoCollectSearchParams videoCollectSearchParams);

    Observable<UniResult<Video>> getRecommendedVideos(String userId, Page page, VideoCollectSearchParams videoCollectSearchParams);

    Observable<UniResult<Object>> subscribeLive(String userId, String liveId);

    Observable<UniResult<Object>> unsubscribeLive(String userId, String liveId);

    Observable<UniResult<LiveBroadcast>> getLiveRoomInfo(String userId, String liveId);

    /**
     * The only method here that takes no arguments.
     */
    Observable<UniResult<SystemTimestamp>> getSystemTimestamp();
}
