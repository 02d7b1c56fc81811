/*
 * Implements each LiveDataSource method with the same one-line body, Observable.just(null). The
 * class holds no fields, so its methods share no state and can be called in any order. Write calls
 * leave nothing behind for later read calls to see.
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
 * No-op LiveDataSource. Every method emits exactly one null item and completes without doing any
 * work. This includes the action calls such as addLiveLike, addVideoWatchNum and addCollection. A
 * subscriber's onNext therefore receives null, so code that reads the UniResult must check for
 * null first. This class implements the interface directly rather than extending an abstract base.
 * Every method added to LiveDataSource must also be added here, or this class stops compiling.
 */
public class DefaultLiveDataSource implements LiveDataSource {

    @Override
    public Observable<UniResult<TypedData>> getTypedData(String userId) {
        // userId is ignored, so every user gets the same null item.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<LiveBroadcast>> getLiveBroadcasts(int listType, Page page,  String userId) {
        // listType, page and userId are ignored, so each page request yields the same single null
        // item.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Video>> getVideosByType(int listType, Page page,  String userId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<HashMap<String, Integer>>> getVideoStatistics(String videoId) {
        // The UniResult itself is null, so no statistics map is reachable.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> addLiveLike(String liveId, String userId) {
        // No like is recorded. A later getLiveLikeCount or checkDoctorLiveLike call on this class
        // still emits null.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<HashMap<String, Integer>>> getLiveLikeCount(String liveId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> checkDoctorLiveLike(String liveId, String userId) {
        // Both like checks emit null, so neither a liked nor an unliked state can be read from the
        // result.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> checkDoctorVideoLike(String videoId, String userId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<LiveAppointment>> getLiveAppointments(String liveId, Page page) {
        // page is ignored, and no appointment list is ever produced.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> addLiveAppointment(String liveId, String userId) {
        // Add and cancel both emit null, so adding and then cancelling changes nothing, and
        // checkUserAppointmentLive still emits null.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> cancelLiveAppointment(String liveId, String userId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<VideoComment>> getVideoComments(String videoId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> addVideoComment(String videoId, String userId, String content) {
        // content is not stored, so getVideoComments called afterwards still emits null rather
        // than the new comment.
        return Observable.just(null);
    }

    /**
     * addVideoWatchNum and addVideoShareNum take only videoId, while the other per-video actions
     * also take userId.
     */
    @Override
    public Observable<UniResult<Object>> addVideoWatchNum(String videoId) {
        // No counter moves here. getVideoStatistics keeps emitting null after any number of watch,
        // like or share calls.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> addVideoLikeNum(String videoId, String userId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> addVideoShareNum(String videoId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Video>> getCollectedVideos(String userId, Page page, VideoCollectSearchParams videoCollectSearchParams) {
        // The VideoCollectSearchParams argument is ignored too, so any filter gives the same null
        // item.
        return Observable.just(null);
    }

    /**
     * Stores nothing, so checkUserCollectionVideo and getCollectedVideos keep emitting null after
     * this call or after cancelCollection.
     */
    @Override
    public Observable<UniResult<Object>> addCollection(String userId, String videoId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> cancelCollection(String userId, String videoId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Video>> getVideoDetail(String videoId, String userId) {
        return Observable.just(null);
    }

    /**
     * Both detail lookups emit null, so no Video or LiveBroadcast entity ever reaches a subscriber
     * from this class.
     */
    @Override
    public Observable<UniResult<LiveBroadcast>> getLiveDetail(String liveId, String userId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Video>> getRelevantVideos(String cateName, Page page, String userId) {
        // cateName, page and userId are ignored.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<LiveBroadcast>> getUserLiveAppointments(String userId, Page page) {
        // The interface types this as LiveBroadcast, unlike getLiveAppointments, which is typed as
        // LiveAppointment. Here both emit null.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Video>> getCommentedVideos(String userId, Page page, VideoCollectSearchParams videoCollectSearchParams) {
        // Same argument order as getCollectedVideos, and the search params are ignored the same
        // way.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Video>> getWatchedVideos(String userId, Page page, VideoCollectSearchParams videoCollectSearchParams) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> checkUserAppointmentLive(String userId, String liveId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> checkUserCollectionVideo(String userId, String videoId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<LiveBroadcast>> getLiveRoomInfo(String userId, String liveId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<SystemTimestamp>> getSystemTimestamp() {
        // No time is read from the device clock or from anywhere else. Subscribers get null
        // instead of a SystemTimestamp.
        return Observable.just(null);
    }
}
