/*
 * Supplies live broadcasts, recorded videos, comments, appointments, likes, collections and the
 * server timestamp by passing each call to the live data source from DataSourceProvider. Results
 * with entity payloads are converted by one of five protected converter fields, each filled by
 * AndroidAnnotations injection or by a subclass. Action calls, check calls and counters return the
 * data source stream unchanged. Each mapping is a bound method reference, so its UniResultMapper
 * and the converter it wraps are fixed when the repository method is called; a converter swapped
 * in later does not affect streams already returned.
 */
package com.lanbelor.bm.data.live;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.SystemTimestamp;
import com.lanbelor.bm.data.entity.TypedData;
import com.lanbelor.bm.data.entity.live.LiveAppointment;
import com.lanbelor.bm.data.entity.live.LiveBroadcast;
import com.lanbelor.bm.data.entity.live.Video;
import com.lanbelor.bm.data.entity.live.VideoComment;
import com.lanbelor.bm.data.entity.query.VideoCollectSearchParams;
import com.lanbelor.bm.data.mapper.live.LiveAppointmentMapper;
import com.lanbelor.bm.data.mapper.live.LiveBroadcastMapper;
import com.lanbelor.bm.data.mapper.live.TypedDataMapper;
import com.lanbelor.bm.data.mapper.live.VideoCommentMapper;
import com.lanbelor.bm.data.mapper.live.VideoMapper;
import com.lanbelor.bm.domain.repository.video.VideoCollectRepository;
import com.lanbelor.bm.domain.model.live.Appointment;
import com.lanbelor.bm.domain.model.live.LiveBroadcast2;
import com.lanbelor.bm.domain.model.live.PatientInfo;
import com.lanbelor.bm.domain.model.live.VideoCollectPageDto;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * {@link VideoCollectRepository} 的实现类
 *
 */
@EBean
public class LiveRepositoryImpl implements VideoCollectRepository {


    /**
     * Maps TypedData to a plain Object, so callers of getLiveList receive an untyped payload.
     */
    @Bean(TypedDataMapper.class)
    protected Mapper<TypedData, Object> typedDataConverter;

    /**
     * Maps LiveBroadcast entities into LiveBroadcast2 models.
     */
    @Bean(LiveBroadcastMapper.class)
    protected Mapper<LiveBroadcast, LiveBroadcast2> liveBroadcastConverter;

    /**
     * Maps Video entities into VideoCollectPageDto models.
     */
    @Bean(VideoMapper.class)
    protected Mapper<Video, VideoCollectPageDto> videoConverter;

    /**
     * Turns LiveAppointment entities into PatientInfo models and is used only by
     * getLiveAppointments.
     */
    @Bean(LiveAppointmentMapper.class)
    protected Mapper<LiveAppointment, PatientInfo> liveAppointmentConverter;

    /**
     * Turns VideoComment entities into Appointment models and is used only by getVideoComments.
     */
    @Bean(VideoCommentMapper.class)
    protected Mapper<VideoComment, Appointment> videoCommentConverter;

    /**
     * The live list result is routed through typedDataConverter, and its payload type becomes
     * Object.
     */
    @Override
    public Observable<UniResult<Object>> getLiveList(String userId) {
        // The UniResultMapper is constructed once, when getLiveList runs, and its map2 is reused
        // for every emitted result. If typedDataConverter is unset at that moment, the mapper is
        // built with null.
        return DataSourceProvider.getLiveDataSource().getTypedData(userId).map(new UniResultMapper<>(typedDataConverter)::map2);
    }

    /**
     * type, page and userId are forwarded unchanged. liveBroadcastConverter also serves
     * getLiveDetail, getLiveRoomInfo and getUserLiveAppointments, so changing it affects all four.
     */
    @Override
    public Observable<UniResult<LiveBroadcast2>> getLiveBroadcasts(int type, Page page, String userId) {
        return DataSourceProvider.getLiveDataSource().getLiveBroadcasts(type,page,userId).map(new UniResultMapper<>(liveBroadcastConverter)::map2);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> getVideoPage(int type, Page page, String userId) {
        // videoConverter is shared by getVideoPage, the search-parameter methods,
        // getVideoCollectsPage, getVideoDetail and getRelevantVideos.
        return DataSourceProvider.getLiveDataSource().getVideosByType(type,page,userId).map(new UniResultMapper<>(videoConverter)::map2);
    }

    /**
     * The like counts are returned without a mapper. The same holds for getVideoStatistics.
     */
    @Override
    public Observable<UniResult<HashMap<String, Integer>>> getLiveLikeCount(String liveId) {
        return DataSourceProvider.getLiveDataSource().getLiveLikeCount(liveId);
    }

    @Override
    public Observable<UniResult<Object>> addLiveLike(String liveId, String userId) {
        // Forwards liveId and then userId in the order received; the Object result is not mapped.
        return DataSourceProvider.getLiveDataSource().addLiveLike(liveId,userId);
    }

    @Override
    public Observable<UniResult<HashMap<String, Integer>>> getVideoStatistics(String id) {
        return DataSourceProvider.getLiveDataSource().getVideoStatistics(id);
    }

    @Override
    public Observable<UniResult<Object>> checkUserAppointmentLive(String liveId, String userId) {
        // The arguments reach the data source as (userId, liveId), the reverse of this method's
        // parameter order.
        return DataSourceProvider.getLiveDataSource().checkUserAppointmentLive(userId,liveId);
    }

    @Override
    public Observable<UniResult<Object>> checkUserCollectionVideo(String videoId, String userId) {
        // As in checkUserAppointmentLive, userId is passed before videoId.
        return DataSourceProvider.getLiveDataSource().checkUserCollectionVideo(userId, videoId);
    }

    @Override
    public Observable<UniResult<PatientInfo>> getLiveAppointments(String liveId, Page page) {
        // Paged appointment results for one live are converted to PatientInfo by a mapper that is
        // fixed at call time.
        return DataSourceProvider.getLiveDataSource().getLiveAppointments(liveId,page).map(new UniResultMapper<>(liveAppointmentConverter)::map2);
    }

    @Override
    public Observable<UniResult<Object>> addLiveAppointment(String liveId, String userId) {
        return DataSourceProvider.getLiveDataSource().addLiveAppointment(liveId,userId);
    }

    @Override
    public Observable<UniResult<Object>> checkDoctorLiveLike(String liveId, String userId) {
        return DataSourceProvider.getLiveDataSource().checkDoctorLiveLike(liveId,userId);
    }

    @Override
    public Observable<UniResult<Appointment>> getVideoComments(String videoId, Page page) {
        // Each page of comments is mapped with videoCommentConverter, which turns VideoComment
        // entries into Appointment models.
        return DataSourceProvider.getLiveDataSource().getVideoComments(videoId,page).map(new UniResultMapper<>(videoCommentConverter)::map2);
    }

    @Override
    public Observable<UniResult<Object>> addVideoComment(String videoId, String userId, String content) {
        // content is forwarded as given, with no length or emptiness check here.
        return DataSourceProvider.getLiveDataSource().addVideoComment(videoId,userId,content);
    }

    @Override
    public Observable<UniResult<Object>> addVideoWatchNum(String videoId) {
        // The watch and share counters take only videoId, while the like counter in
        // addVideoLikeNum also takes userId.
        return DataSourceProvider.getLiveDataSource().addVideoWatchNum(videoId);
    }

    @Override
    public Observable<UniResult<Object>> addVideoLikeNum(String videoId, String userId) {
        return DataSourceProvider.getLiveDataSource().addVideoLikeNum(videoId,userId);
    }

    @Override
    public Observable<UniResult<Object>> addVideoShareNum(String videoId) {
        return DataSourceProvider.getLiveDataSource().addVideoShareNum(videoId);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> searchVideoCollects(String userId, Page page, VideoCollectSearchParams params) {
        // With null params, this makes the same data source call as getVideoCollectsPage.
        return DataSourceProvider.getLiveDataSource().getCollectedVideos(userId,page,params).map(new UniResultMapper<>(videoConverter)::map2);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> getVideoCollectsPage(String userId, Page page) {
        // The cast types the null search parameters of getCollectedVideos.
        return DataSourceProvider.getLiveDataSource().getCollectedVideos(userId,page,(VideoCollectSearchParams) null).map(new UniResultMapper<>(videoConverter)::map2);
    }

    @Override
    public Observable<UniResult<Object>> addCollection(String userId, String videoId) {
        return DataSourceProvider.getLiveDataSource().addCollection(userId,videoId);
    }

    @Override
    public Observable<UniResult<Object>> cancelCollection(String userId, String videoId) {
        return DataSourceProvider.getLiveDataSource().cancelCollection(userId,videoId);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> getVideoDetail(String videoId, String userId) {
        // Video detail uses the same videoConverter as the paged lists, so one VideoCollectPageDto
        // type covers both single and listed videos.
        return DataSourceProvider.getLiveDataSource().getVideoDetail(videoId, userId).map(new UniResultMapper<>(videoConverter)::map2);
    }

    @Override
    public Observable<UniResult<LiveBroadcast2>> getLiveDetail(String liveId, String userId) {
        return DataSourceProvider.getLiveDataSource().getLiveDetail(liveId, userId).map(new UniResultMapper<>(liveBroadcastConverter)::map2);
    }

    @Override
    public Observable<UniResult<Object>> cancelLiveAppointment(String liveId, String userId) {
        // Like addLiveAppointment, it passes liveId before userId and returns the result unmapped.
        return DataSourceProvider.getLiveDataSource().cancelLiveAppointment(liveId,userId);
    }

    @Override
    public Observable<UniResult<Object>> checkDoctorVideoLike(String userId, String videoId) {
        // The arguments reach the data source as (videoId, userId), reversed from this method's
        // (userId, videoId) signature.
        return DataSourceProvider.getLiveDataSource().checkDoctorVideoLike(videoId,userId);
    }

    @Override
    public Observable<UniResult<LiveBroadcast2>> getLiveRoomInfo(String liveId, String userId) {
        // userId is passed before liveId here, the reverse of this method's parameter order.
        return DataSourceProvider.getLiveDataSource().getLiveRoomInfo(userId,liveId).map(new UniResultMapper<>(liveBroadcastConverter)::map2);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> getRelevantVideos(String cateName, Page page, String userId) {
        // cateName, page and userId are forwarded unchanged, and results are mapped with the
        // videoConverter held when this method runs.
        return DataSourceProvider.getLiveDataSource().getRelevantVideos(cateName,page,userId).map(new UniResultMapper<>(videoConverter)::map2);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> getCommentedVideos(String userId, Page page, VideoCollectSearchParams params) {
        // The commented, watched and collected video queries share one argument shape (userId,
        // page, params) and one converter.
        return DataSourceProvider.getLiveDataSource().getCommentedVideos(userId,page,params).map(new UniResultMapper<>(videoConverter)::map2);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> getWatchedVideos(String userId, Page page, VideoCollectSearchParams params) {
        return DataSourceProvider.getLiveDataSource().getWatchedVideos(userId,page, params).map(new UniResultMapper<>(videoConverter)::map2);
    }

    @Override
    public Observable<UniResult<SystemTimestamp>> getSystemTimestamp() {
        // The SystemTimestamp entity is returned as the data source emits it, without conversion.
        return DataSourceProvider.getLiveDataSource().getSystemTimestamp();
    }

    @Override
    public Observable<UniResult<LiveBroadcast2>> getUserLiveAppointments(String userId, Page page) {
        // A user's live appointments come back as LiveBroadcast2 items, not PatientInfo, because
        // they are mapped with liveBroadcastConverter.
        return DataSourceProvider.getLiveDataSource().getUserLiveAppointments(userId,page).map(new UniResultMapper<>(liveBroadcastConverter)::map2);
    }
}
