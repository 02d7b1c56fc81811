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
    Observable<UniResult<Object>> deleteVideoCollect(String id);

    Observable<UniResult<LiveBroadcast2>> getVideoList(int type, Page page, String id);

    Observable<UniResult<VideoCollectPageDto>> getVideoPage(int type, Page page, String id);

    Observable<UniResult<HashMap<String, Integer>>> getVideoTags(String id);

    Observable<UniResult<Object>> addVideoCollect(String videoId, String collectId);

    Observable<UniResult<HashMap<String, Integer>>> getVideoStatistics(String id);

    Observable<UniResult<Object>> removeVideoCollect(String videoId, String collectId);

    Observable<UniResult<Object>> likeVideo(String id, String videoId);

    Observable<UniResult<PatientInfo>> getVideoCollectList(String id, Page page);

    Observable<UniResult<Object>> unlikeVideo(String id, String videoId);

    Observable<UniResult<Object>> commentVideo(String id, String videoId);

    Observable<UniResult<Appointment>> getVideoCollectDetails(String id, Page page);

    Observable<UniResult<Object>> addVideoCollectWithNote(String ziliaoId, String videoId, String noteId);

    Observable<UniResult<Object>> shareVideo(String id);

    Observable<UniResult<Object>> hideVideo(String videoId, String noteId);

    Observable<UniResult<Object>> reportVideo(String id);

    Observable<UniResult<VideoCollectPageDto>> searchVideoCollects(String ziliaoId, Page page, VideoCollectSearchParams params);

    Observable<UniResult<VideoCollectPageDto>> getVideoCollectsPage(String id, Page page);

    Observable<UniResult<Object>> pinVideo(String id, String ziliaoId);

    Observable<UniResult<Object>> unpinVideo(String id, String ziliaoId);

    Observable<UniResult<VideoCollectPageDto>> getVideoDetail(String id, String ziliaoId);

    Observable<UniResult<LiveBroadcast2>> getVideoComments(String videoId, String ziliaoId);

    Observable<UniResult<Object>> deleteVideoComment(String videoId, String commentId);

    Observable<UniResult<Object>> likeVideoComment(String videoId, String commentId);

    Observable<UniResult<LiveBroadcast2>> getVideoCommentLikes(String videoId, String commentId);

    Observable<UniResult<VideoCollectPageDto>> getVideoCollectsByTag(String ziliaoId, Page page, String typeId);

    Observable<UniResult<VideoCollectPageDto>> searchVideoCollectsByPage(String ziliaoId, Page page, VideoCollectSearchParams params);

    Observable<UniResult<VideoCollectPageDto>> searchVideoCollectsPage(String ziliaoId, Page page, VideoCollectSearchParams params);

    Observable<UniResult<SystemTimestamp>> getSystemTimestamp();

    Observable<UniResult<LiveBroadcast2>> getVideoRecords(String id, Page page);
}
