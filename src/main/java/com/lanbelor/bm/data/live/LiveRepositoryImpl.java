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
     * Unlike the other repositories, each mapping method here uses a method reference on a new
     * UniResultMapper. That mapper is created when the Observable chain is built, so the converter
     * is captured at call time. Replacing a field later affects only chains built afterwards.
     */
    @Bean(TypedDataMapper.class)
    protected Mapper<TypedData, Object> typedDataConverter;

    @Bean(LiveBroadcastMapper.class)
    protected Mapper<LiveBroadcast, LiveBroadcast2> liveBroadcastConverter;

    @Bean(VideoMapper.class)
    protected Mapper<Video, VideoCollectPageDto> videoConverter;

    @Bean(LiveAppointmentMapper.class)
    protected Mapper<LiveAppointment, PatientInfo> liveAppointmentConverter;

    @Bean(VideoCommentMapper.class)
    protected Mapper<VideoComment, Appointment> videoCommentConverter;

    /**
     * The deletion result is routed through typedDataConverter, and its payload type becomes
     * Object.
     */
    @Override
    public Observable<UniResult<Object>> deleteVideoCollect(String id) {
        return DataSourceProvider.getCouponDataSource().getTypedData(id).map(new UniResultMapper<>(typedDataConverter)::map2);
    }

    /**
     * type, page and id are forwarded unchanged. liveBroadcastConverter also serves
     * getVideoComments, getVideoCommentLikes and getVideoRecords, so changing it affects all four.
     */
    @Override
    public Observable<UniResult<LiveBroadcast2>> getVideoList(int type, Page page, String id) {
        return DataSourceProvider.getCouponDataSource().getLiveBroadcasts(type,page,id).map(new UniResultMapper<>(liveBroadcastConverter)::map2);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> getVideoPage(int type, Page page, String id) {
        // videoConverter is shared by getVideoPage, the search methods, getVideoCollectsPage,
        // getVideoDetail and getVideoCollectsByTag.
        return DataSourceProvider.getCouponDataSource().getVideosByType(type,page,id).map(new UniResultMapper<>(videoConverter)::map2);
    }

    /**
     * The tag counts are returned without a mapper. The same holds for getVideoStatistics.
     */
    @Override
    public Observable<UniResult<HashMap<String, Integer>>> getVideoTags(String id) {
        return DataSourceProvider.getCouponDataSource().getVideoCounts(id);
    }

    @Override
    public Observable<UniResult<Object>> addVideoCollect(String videoId, String collectId) {
        return DataSourceProvider.getCouponDataSource().followVideo(videoId,collectId);
    }

    @Override
    public Observable<UniResult<HashMap<String, Integer>>> getVideoStatistics(String id) {
        return DataSourceProvider.getCouponDataSource().getVideoStatistics(id);
    }

    @Override
    public Observable<UniResult<Object>> removeVideoCollect(String videoId, String collectId) {
        return DataSourceProvider.getCouponDataSource().subscribeLive(collectId,videoId);
    }

    @Override
    public Observable<UniResult<Object>> likeVideo(String id, String videoId) {
        return DataSourceProvider.getCouponDataSource().unsubscribeLive(videoId, id);
    }

    @Override
    public Observable<UniResult<PatientInfo>> getVideoCollectList(String id, Page page) {
        // This is the only method that uses liveAppointmentConverter.
        return DataSourceProvider.getCouponDataSource().getLiveAppointments(id,page).map(new UniResultMapper<>(liveAppointmentConverter)::map2);
    }

    @Override
    public Observable<UniResult<Object>> unlikeVideo(String id, String videoId) {
        return DataSourceProvider.getCouponDataSource().cancelPraise(id,videoId);
    }

    @Override
    public Observable<UniResult<Object>> commentVideo(String id, String videoId) {
        return DataSourceProvider.getCouponDataSource().unfollowVideo(id,videoId);
    }

    @Override
    public Observable<UniResult<Appointment>> getVideoCollectDetails(String id, Page page) {
        // This is the only method that uses videoCommentConverter. The page is forwarded as given.
        return DataSourceProvider.getCouponDataSource().getVideoComments(id,page).map(new UniResultMapper<>(videoCommentConverter)::map2);
    }

    /**
     * The three ids are passed in the same order they are received.
     */
    @Override
    public Observable<UniResult<Object>> addVideoCollectWithNote(String ziliaoId, String videoId, String noteId) {
        return DataSourceProvider.getCouponDataSource().reportVideo(ziliaoId,videoId,noteId);
    }

    @Override
    public Observable<UniResult<Object>> shareVideo(String id) {
        return DataSourceProvider.getCouponDataSource().deleteVideo(id);
    }

    @Override
    public Observable<UniResult<Object>> hideVideo(String videoId, String noteId) {
        return DataSourceProvider.getCouponDataSource().shareVideo(videoId,noteId);
    }

    @Override
    public Observable<UniResult<Object>> reportVideo(String id) {
        return DataSourceProvider.getCouponDataSource().clearVideoHistory(id);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> searchVideoCollects(String ziliaoId, Page page, VideoCollectSearchParams params) {
        return DataSourceProvider.getCouponDataSource().getCollectedVideos(ziliaoId,page,params).map(new UniResultMapper<>(videoConverter)::map2);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> getVideoCollectsPage(String id, Page page) {
        // The cast types the null search parameters of getCollectedVideos.
        return DataSourceProvider.getCouponDataSource().getCollectedVideos(id,page,(VideoCollectSearchParams) null).map(new UniResultMapper<>(videoConverter)::map2);
    }

    @Override
    public Observable<UniResult<Object>> pinVideo(String id, String ziliaoId) {
        return DataSourceProvider.getCouponDataSource().startLiveRoom(id,ziliaoId);
    }

    @Override
    public Observable<UniResult<Object>> unpinVideo(String id, String ziliaoId) {
        return DataSourceProvider.getCouponDataSource().stopLiveRoom(id,ziliaoId);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> getVideoDetail(String id, String ziliaoId) {
        return DataSourceProvider.getCouponDataSource().getVideoDetail(id, ziliaoId).map(new UniResultMapper<>(videoConverter)::map2);
    }

    @Override
    public Observable<UniResult<LiveBroadcast2>> getVideoComments(String videoId, String ziliaoId) {
        return DataSourceProvider.getCouponDataSource().getLiveDetail(videoId, ziliaoId).map(new UniResultMapper<>(liveBroadcastConverter)::map2);
    }

    @Override
    public Observable<UniResult<Object>> deleteVideoComment(String videoId, String commentId) {
        return DataSourceProvider.getCouponDataSource().commentOnVideo(videoId,commentId);
    }

    @Override
    public Observable<UniResult<Object>> likeVideoComment(String videoId, String commentId) {
        return DataSourceProvider.getCouponDataSource().praiseVideo(commentId,videoId);
    }

    @Override
    public Observable<UniResult<LiveBroadcast2>> getVideoCommentLikes(String videoId, String commentId) {
        return DataSourceProvider.getCouponDataSource().getLiveRoomInfo(commentId,videoId).map(new UniResultMapper<>(liveBroadcastConverter)::map2);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> getVideoCollectsByTag(String ziliaoId, Page page, String typeId) {
        return DataSourceProvider.getCouponDataSource().getVideos(ziliaoId,page,typeId).map(new UniResultMapper<>(videoConverter)::map2);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> searchVideoCollectsByPage(String ziliaoId, Page page, VideoCollectSearchParams params) {
        return DataSourceProvider.getCouponDataSource().getWatchedVideos(ziliaoId,page,params).map(new UniResultMapper<>(videoConverter)::map2);
    }

    @Override
    public Observable<UniResult<VideoCollectPageDto>> searchVideoCollectsPage(String ziliaoId, Page page, VideoCollectSearchParams params) {
        return DataSourceProvider.getCouponDataSource().getRecommendedVideos(ziliaoId,page, params).map(new UniResultMapper<>(videoConverter)::map2);
    }

    /**
     * The timestamp entity is returned unconverted.
     */
    @Override
    public Observable<UniResult<SystemTimestamp>> getSystemTimestamp() {
        return DataSourceProvider.getCouponDataSource().getSystemTimestamp();
    }

    @Override
    public Observable<UniResult<LiveBroadcast2>> getVideoRecords(String id, Page page) {
        return DataSourceProvider.getCouponDataSource().getLiveBroadcastHistory(id,page).map(new UniResultMapper<>(liveBroadcastConverter)::map2);
    }
}
