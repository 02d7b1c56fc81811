/*
 * Live data source that answers every query with hardcoded broadcasts, videos and comments after a
 * fixed two-second delay. The builder methods create a new object on each call, with a random uuid
 * as its id and the current time where a date is needed. The list builders fill arrays by calling
 * the single-item builders, and the public methods wrap those arrays in a UniResult with code 1.
 * The action and check methods emit the same success result with null data.
 */
package com.lanbelor.bm.data.datasource.mock.live;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.base.live.DefaultLiveDataSource;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TypedData;
import com.lanbelor.bm.data.entity.live.LiveBroadcast;
import com.lanbelor.bm.data.entity.live.Video;
import com.lanbelor.bm.data.entity.live.VideoComment;
import com.lanbelor.bm.data.entity.query.VideoCollectSearchParams;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Every override ignores its arguments, including Page, so each page repeats the same items and
 * paging never ends.
 */
public class LiveMockDataSource extends DefaultLiveDataSource {
    @Override
    public Observable<UniResult<TypedData>> getTypedData(String userId) {
        // delay(long, TimeUnit) runs on RxJava's computation scheduler, so results arrive off the
        // subscribing thread unless the caller adds observeOn.
        return Observable.just(new UniResult<TypedData>(1, "操作成功", buildTypedData()))
                .delay(2, TimeUnit.SECONDS);
    }

    @Override
    public Observable<UniResult<VideoComment>> getVideoComments(String vid, Page page) {
        // The five comments are built separately, so each has its own ids.
        return Observable.just(new UniResult<VideoComment>(1, "操作成功", Arrays.asList(buildComments(5))))
            .delay(2, TimeUnit.SECONDS);
    }

    @Override
    public Observable<UniResult<Object>> addCollection(String userId, String videoId) {
        // The action methods send success with null data, so callers must handle a null payload.
        return Observable.just(new UniResult<Object>(1, "操作成功", null)).delay(2,TimeUnit.SECONDS);
    }

    @Override
    public Observable<UniResult<Object>> cancelCollection(String userId, String videoId) {
        return Observable.just(new UniResult<Object>(1, "操作成功", null)).delay(2,TimeUnit.SECONDS);
    }

    @Override
    public Observable<UniResult<Object>> addVideoLikeNum(String videoId, String userId) {
        return Observable.just(new UniResult<Object>(1, "操作成功", null)).delay(2,TimeUnit.SECONDS);
    }

    /**
     * Both check methods always return the same null-data success, so the result carries no yes or
     * no answer.
     */
    @Override
    public Observable<UniResult<Object>> checkDoctorLiveLike(String liveId, String userId) {
        return Observable.just(new UniResult<Object>(1, "操作成功", null)).delay(2,TimeUnit.SECONDS);
    }

    @Override
    public Observable<UniResult<Object>> checkUserCollectionVideo(String userId, String videoId) {
        return Observable.just(new UniResult<Object>(1, "操作成功", null)).delay(2,TimeUnit.SECONDS);
    }

    @Override
    public Observable<UniResult<Video>> getCollectedVideos(String uuid, Page page, VideoCollectSearchParams params) {
        return Observable.just(new UniResult<Video>(1, "操作成功", Arrays.asList(buildVideos(5))))
                .delay(2, TimeUnit.SECONDS);
    }

    @Override
    public Observable<UniResult<Video>> getWatchedVideos(String uuid, Page page, VideoCollectSearchParams params) {
        return Observable.just(new UniResult<Video>(1, "操作成功", Arrays.asList(buildVideos(5))))
                .delay(2, TimeUnit.SECONDS);
    }

    @Override
    public Observable<UniResult<Video>> getCommentedVideos(String uuid, Page page, VideoCollectSearchParams params) {
        return Observable.just(new UniResult<Video>(1, "操作成功", Arrays.asList(buildVideos(5))))
                .delay(2, TimeUnit.SECONDS);
    }

    /**
     * Arrays.asList can produce a List<TypedData> only because both LiveBroadcast and Video are
     * TypedData subtypes; the list holds one of each.
     */
    private List<TypedData> buildTypedData(){
        return Arrays.asList(buildLiveBroadcast(), buildVideo());
    }

    /**
     * Tags are kept as a JSON array in a string, not as a list, and startTime is the moment of the
     * build.
     */
    private LiveBroadcast buildLiveBroadcast(){
        LiveBroadcast broadcast = new LiveBroadcast();
        broadcast.id = CommonUtils.uuid();
        broadcast.channelId = "132403";
        broadcast.coverImage = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507893887417&di=8bbb96962f3419d5ab4e6969b4e8ea1c&imgtype=0&src=http%3A%2F%2Fc.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2F09fa513d269759eea79bc50abbfb43166c22df2c.jpg";
        broadcast.name = "直播描述信息";
        broadcast.startTime = new Date();
        broadcast.tags = "[\"手术\",\"直播\"]";
        broadcast.viewsNumber = 100;
        broadcast.value = 4;
        return broadcast;
    }

    /**
     * Each slot gets a separately built broadcast, so the ids differ while all other fields are
     * the same.
     */
    private LiveBroadcast[] buildLiveBroadcasts(int len){
        LiveBroadcast broadcasts[] = new LiveBroadcast[len];
        for (int i = 0; i < len; i++) {
            broadcasts[i] = buildLiveBroadcast();
        }
        return broadcasts;
    }

    @Override
    public Observable<UniResult<LiveBroadcast>> getLiveBroadcasts(int type, Page page, String userId) {
        return Observable.just(new UniResult<LiveBroadcast>(1, "操作成功", Arrays.asList(buildLiveBroadcasts(5))))
                .delay(2, TimeUnit.SECONDS);
    }

    @Override
    public Observable<UniResult<Video>> getVideosByType(int type, Page page, String userId) {
        return Observable.just(new UniResult<Video>(1, "操作成功", Arrays.asList(buildVideos(5))))
                .delay(2, TimeUnit.SECONDS);
    }

    /**
     * The counters are fixed at 10, 20, 30 and 40, and the tag field uses the same JSON-array
     * string form as the broadcast tags.
     */
    private Video buildVideo(){
        Video video = new Video();
        video.vid = CommonUtils.uuid();
        video.coverImage = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507893887569&di=ba1f6a265a2637d60d89d0bec167e050&imgtype=0&src=http%3A%2F%2Fe.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2F267f9e2f070828388bf695d4b199a9014d08f173.jpg";
        video.name = "视频回放";
        video.timeLength =  "3小时55分钟";
        video.tag = "[\"开颅手术\",\"视频回放\"]";
        video.value = 3;
        video.audience = 10;
        video.commentNum = 20;
        video.likeNum = 30;
        video.shareNum = 40;
        video.speaker = "王建华";
        video.speakerHospital = "北京大学人民医院";
        return video;
    }

    /**
     * Each of the len videos gets its own vid from a fresh uuid.
     */
    private Video[] buildVideos(int len){
        Video videos[] = new Video[len];
        for (int i = 0; i < len; i++) {
            videos[i] = buildVideo();
        }
        return videos;
    }

    private VideoComment[] buildComments(int len){
        VideoComment videoComments[] = new VideoComment[len];
        for (int i = 0; i < len; i++) {
            videoComments[i] = buildComment();
        }
        return videoComments;
    }

    /**
     * The comment's vid is a fresh uuid that does not match any video built here, and its status
     * is fixed at 1.
     */
    private VideoComment buildComment(){
        VideoComment comment = new VideoComment();
        comment.id = CommonUtils.uuid();
        comment.vid = CommonUtils.uuid();
        comment.content = "视频非常的精彩，学到了很多。";
        comment.status = 1;
        comment.doctor = buildDoctor();
        comment.createTime = new Date();
        return comment;
    }

    /**
     * Only the avatar and name are set; every other Doctor field keeps its default.
     */
    private Doctor buildDoctor(){
        Doctor doctor = new Doctor();
        doctor.avatar = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507893887417&di=8bbb96962f3419d5ab4e6969b4e8ea1c&imgtype=0&src=http%3A%2F%2Fc.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2F09fa513d269759eea79bc50abbfb43166c22df2c.jpg";
        doctor.name = "陈明";
        return doctor;
    }
}
