package com.lanbelor.bm.data.datasource.web.live;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.SystemTimestamp;
import com.lanbelor.bm.data.entity.live.LiveAppointment;
import com.lanbelor.bm.data.entity.live.LiveBroadcast;
import com.lanbelor.bm.data.entity.live.Video;
import com.lanbelor.bm.data.entity.live.VideoComment;
import com.lanbelor.bm.data.entity.query.VideoCollectSearchParams;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 直播
 */
interface LiveApi {

    /**
     * 直播视频 - 预定直播视频
     *
     * @param type     预定直播视频页面的显示界面
     * @param page     当前页数
     * @param pageSize 每页数量
     * @param uid      用户ID
     */
    @Headers("_method:predictLiveList")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<LiveBroadcast>> predictLiveList(@Query("type") int type,
                                                         @Query("page") int page,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("uid") String uid);

    /**
     * 直播视频 - 直播视频tab
     *
     * @param uid 用户ID
     */
    @Headers("_method:getLiveList")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Map<String, Object>>> getLiveList(@Query("uid") String uid);


    /**
     * 查询直播订阅列表
     *
     * @param liveId   直播ID
     * @param pageNum  当前页数
     * @param pageSize 每页数量
     */
    @Headers("_method:liveAppointmentList")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<LiveAppointment>> liveAppointmentList(@Query("liveId") String liveId,
                                                               @Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize);

    /**
     * 直播视频 - 收藏列表
     *
     * @param uid    用户ID
     * @param pageNum  当前页数
     * @param pageSize 每页数量
     * @param search   搜索参数
     */
    @Headers("_method:collectionList")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Video>> collectionList(@Query("uid") String uid,
                                                @Query("pageNum") int pageNum,
                                                @Query("pageSize") int pageSize,
                                                @Query("search") VideoCollectSearchParams search);

    /**
     * 直播视频 - 相关视频
     *
     * @param cateName 视频分类名
     * @param pageNum  当前页数
     * @param pageSize 每页数量
     * @param uid      用户ID
     */
    @Headers("_method:relevantVideo")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Video>> relevantVideo(@Query("cateName") String cateName,
                                               @Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize,
                                               @Query("uid") String uid);

    /**
     * 直播视频 - 点赞直播
     *
     * @param liveId  直播ID
     * @param userId 用户ID
     */
    @Headers("_method:addLiveLike")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> addLiveLike(@Query("liveId") String liveId,
                                              @Query("userId") String userId);

    /**
     * 直播视频 - 评论视频
     *
     * @param videoId 视频ID
     * @param userId  用户ID
     * @param content 评论内容
     */
    @Headers("_method:addVideoComment")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> addVideoComment(@Query("videoId") String videoId,
                                                  @Query("userId") String userId,
                                                  @Query("content") String content);

    /**
     * 直播视频 - 回看直播视频 (往期直播)
     *
     * @param type     显示类型
     * @param page     当前页数
     * @param pageSize 每页数量
     * @param uid      用户ID
     */
    @Headers("_method:playbackLive")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Video>> playbackLive(@Query("type") int type,
                                              @Query("page") int page,
                                              @Query("pageSize") int pageSize,
                                              @Query("uid") String uid);

    /**
     * Every method here posts to /Home2/Live with method "rpc", and the _method header picks the
     * operation. This one takes a channelId and returns a map of string keys to integer counts.
     * The server sets the keys. LiveWebDataSource passes a video id as the channelId.
     */
    @Headers("_method:lastOnlinePeopleNum")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<HashMap<String, Integer>>> lastOnlinePeopleNum(@Query("channelId") String channelId);

    /**
     * 直播视频 - 视频评论列表
     *
     * @param videoId  视频ID
     * @param pageNum  当前页数
     * @param pageSize 每页数量
     */
    @Headers("_method:videoCommentList")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<VideoComment>> videoCommentList(@Query("videoId") String videoId,
                                                         @Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize);

    /**
     * 我的 - 评论视频
     *
     * @param uid      用户ID
     * @param pageNum  当前页数
     * @param pageSize 每页数量
     * @param search   搜索参数
     */
    @Headers("_method:getUserIDByCommentVideo")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Video>> getUserIdByCommentVideo(@Query("uid") String uid,
                                                         @Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("search") VideoCollectSearchParams search);

    /**
     * 点赞直播视频 - 查看用户是否点赞直播
     *
     * @param liveId  直播ID
     * @param userId 用户ID
     */
    @Headers("_method:checkDoctorLiveLike")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> checkDoctorLiveLike(@Query("liveId") String liveId,
                                                      @Query("userId") String userId);

    /**
     * 查看直播点赞次数
     *
     * @param liveId 直播ID
     */
    @Headers("_method:getLiveLikeCount")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<HashMap<String, Integer>>> getLiveLikeCount(@Query("liveId") String liveId);

    /**
     * 查询用户预定直播视频
     *
     * @param uid      用户ID
     * @param pageNum  当前页数
     * @param pageSize 每页数量
     */
    @Headers("_method:getUserIdByLiveAppointment")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<LiveBroadcast>> getUserIdByLiveAppointment(@Query("uid") String uid,
                                                                    @Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize);

    /**
     * 查询用户看过的视频
     *
     * @param uid      用户ID
     * @param pageNum  当前页数
     * @param pageSize 每页数量
     * @param search   搜索参数
     */
    @Headers("_method:getUserIDByLookVideo")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Video>> getUserIdByLookVideo(@Query("uid") String uid,
                                                      @Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("search") VideoCollectSearchParams search);

    /**
     * 直播视频 - 预定直播视频
     *
     * @param liveId  直播ID
     * @param userId 用户ID
     */
    @Headers("_method:addLiveAppointment")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> addLiveAppointment(@Query("liveId") String liveId,
                                                     @Query("userId") String userId);

    /**
     * 添加视频观看次数
     *
     * @param videoId 视频ID
     */
    @Headers("_method:addVideoWatchNum")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> addVideoWatchNum(@Query("videoId") String videoId);

    /**
     * 取消预定直播视频
     *
     * @param liveId  直播ID
     * @param userId 用户ID
     */
    @Headers("_method:cancelLiveAppointment")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> cancelLiveAppointment(@Query("liveId") String liveId,
                                                        @Query("userId") String userId);

    /**
     * 视频次数 - 分享次数
     *
     * @param videoId 视频 ID
     */
    @Headers("_method:addVideoShareNum")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> addVideoShareNum(@Query("videoId") String videoId);

    /**
     * 点赞直播视频 - 查看用户是否点赞视频
     *
     * @param videoId 视频ID
     * @param userId  用户ID
     */
    @Headers("_method:checkDoctorVideoLike")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> checkDoctorVideoLike(@Query("videoId") String videoId,
                                                       @Query("userId") String userId);

    /**
     * 点赞直播视频 - 点赞视频
     *
     * @param videoId 视频ID
     * @param userId  用户ID
     */
    @Headers("_method:addVideoLikeNum")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> addVideoLikeNum(@Query("videoId") String videoId,
                                                  @Query("userId") String userId);

    /**
     * 直播视频 - 添加收藏
     *
     * @param uid     用户ID
     * @param videoId 视频ID
     */
    @Headers("_method:addCollection")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> addCollection(@Query("uid") String uid,
                                                @Query("videoId") String videoId);

    /**
     * 直播视频 - 取消收藏
     *
     * @param uid     用户ID
     * @param videoId 视频ID
     */
    @Headers("_method:cancelCollection")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> cancelCollection(@Query("uid") String uid,
                                                   @Query("videoId") String videoId);

    /**
     * 直播视频 - 视频详情
     *
     * @param videoId 视频ID
     * @param uid     用户ID
     */
    @Headers("_method:getVideo")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Video>> getVideo(@Query("videoId") String videoId,
                                          @Query("uid") String uid);

    /**
     * 查询直播详情
     *
     * @param liveId 直播ID
     * @param uid    用户ID
     */
    @Headers("_method:getLive")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<LiveBroadcast>> getLive(@Query("liveId") String liveId,
                                                 @Query("uid") String uid);

    /**
     * 查询用户是否预约直播
     *
     * @param uid    用户ID
     * @param liveId 直播ID
     */
    @Headers("_method:checkUserAppointmentLive")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> checkUserAppointmentLive(@Query("uid") String uid,
                                                     @Query("liveId") String liveId);

    /**
     * 查询用户是否收藏视频
     *
     * @param uid     用户ID
     * @param videoId 视频ID
     */
    @Headers("_method:checkUserCollectionVideo")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<Object>> checkUserCollectionVideo(@Query("uid") String uid,
                                                           @Query("videoId") String videoId);

    /**
     * 直播视频 - 直播详情
     *
     * @param liveId 预定直播ID
     * @param uid    用户ID
     */
    @Headers("_method:getLive")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<LiveBroadcast>> getLiveDetail(@Query("liveId") String liveId,
                                                       @Query("uid") String uid);

    /**
     * 获取系统时间
     */
    @Headers("_method:getSystemTime")
    @HTTP(path = "/Home2/Live", method = "rpc")
    Observable<UniResult<SystemTimestamp>> getSystemTime();

}
