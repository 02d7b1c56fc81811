/*
 * Serves live broadcast and video data by turning each data source call into one LiveApi RPC on
 * the base Retrofit instance. All of these calls share the /Home2/Live path and are told apart by
 * the _method header. Nearly every method forwards its arguments and returns the Retrofit
 * Observable unchanged, unpacking Page into its page and pageSize fields. getTypedData alone
 * reshapes the response: it converts the untyped map from getLiveList into one list of live
 * broadcasts followed by videos, using Gson to reach the concrete types. The class holds no
 * mutable state.
 */
package com.lanbelor.bm.data.datasource.web.live;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.live.DefaultLiveDataSource;
import com.lanbelor.bm.data.entity.SystemTimestamp;
import com.lanbelor.bm.data.entity.TypedData;
import com.lanbelor.bm.data.entity.live.LiveAppointment;
import com.lanbelor.bm.data.entity.live.LiveBroadcast;
import com.lanbelor.bm.data.entity.live.Video;
import com.lanbelor.bm.data.entity.live.VideoComment;
import com.lanbelor.bm.data.entity.query.VideoCollectSearchParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class LiveWebDataSource extends DefaultLiveDataSource {

    /**
     * These are the keys read from the first map of the getLiveList response; entries under
     * LIVE_KEY are always appended before those under VIDEO_KEY.
     */
    private static final String LIVE_KEY = "live";
    private static final String VIDEO_KEY = "video";

    @Override
    public Observable<UniResult<TypedData>> getTypedData(String uid) {
        // The server's code and message are kept and only the data is replaced, so an error code
        // still reaches subscribers along with whatever parseTypedData made of the payload.
        return RetrofitManager.getBaseRetrofit()
                .create(LiveApi.class)
                .getLiveList(uid)
                .map(result -> new UniResult<>(result.code, result.message, parseTypedData(result.data)));
    }

    /**
     * Only the first map in the list is read and any later maps are ignored. The method returns
     * null when the list or that first map is empty. Otherwise it returns a list, which is empty
     * if neither key has a value. Example: [{live: [a, b], video: [c, d, e]}] yields five items, a
     * and b as LiveBroadcast and then c, d and e as Video.
     */
    private List<TypedData> parseTypedData(List<Map<String, Object>> data) {
        List<TypedData> results = null;
        if (!CommonUtils.isEmptyCollection(data)) {
            Map<String, Object> entity = data.get(0);
            if (!CommonUtils.isEmptyMap(entity)) {
                results = new ArrayList<>();
                Object live = entity.get(LIVE_KEY);
                Object video = entity.get(VIDEO_KEY);
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds LiveBroadcast objects instead of plain maps.
                appendTypedData(results, live, new TypeToken<List<LiveBroadcast>>() {
                }.getType());
                appendTypedData(results, video, new TypeToken<List<Video>>() {
                }.getType());
            }
        }
        return results;
    }

    /**
     * Converts a loosely typed value by serializing it back to JSON and reading it again with the
     * concrete list Type. A null value adds nothing to results.
     */
    private void appendTypedData(List<TypedData> results, Object object, Type type) {
        if (object != null) {
            Gson gson = GsonHolder.getGson();
            // callLogged wraps the round trip, and when it yields null, results is left untouched.
            // The type argument is unchecked: the elements are of whatever class type names.
            List<TypedData> values = CommonUtils.callLogged(() -> gson.<List<TypedData>>fromJson(gson.toJson(object), type));
            if (values != null) {
                results.addAll(values);
            }
        }
    }

    /**
     * predictLiveList and playbackLive name their page query page, while the other paged LiveApi
     * calls send pageNum; all of them take the value from Page.page.
     */
    @Override
    public Observable<UniResult<LiveBroadcast>> getLiveBroadcasts(int type, Page page, String uid) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).predictLiveList(type, page.page, page.pageSize, uid);
    }

    @Override
    public Observable<UniResult<Video>> getVideosByType(int type, Page page, String uid) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).playbackLive(type, page.page, page.pageSize, uid);
    }

    @Override
    public Observable<UniResult<HashMap<String, Integer>>> getVideoStatistics(String videoId) {
        // The videoId argument is sent as the channelId query of lastOnlinePeopleNum.
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).lastOnlinePeopleNum(videoId);
    }

    @Override
    public Observable<UniResult<Object>> addLiveLike(String liveId, String userId) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).addLiveLike(liveId, userId);
    }

    @Override
    public Observable<UniResult<HashMap<String, Integer>>> getLiveLikeCount(String liveId) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).getLiveLikeCount(liveId);
    }

    @Override
    public Observable<UniResult<Object>> checkDoctorLiveLike(String liveId, String userId) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).checkDoctorLiveLike(liveId, userId);
    }

    @Override
    public Observable<UniResult<Object>> checkDoctorVideoLike(String videoId, String userId) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).checkDoctorVideoLike(videoId, userId);
    }

    @Override
    public Observable<UniResult<LiveAppointment>> getLiveAppointments(String liveId, Page page) {
        // page.page goes out as pageNum.
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).liveAppointmentList(liveId, page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Object>> addLiveAppointment(String liveId, String userId) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).addLiveAppointment(liveId, userId);
    }

    @Override
    public Observable<UniResult<Object>> cancelLiveAppointment(String liveId, String userId) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).cancelLiveAppointment(liveId, userId);
    }

    @Override
    public Observable<UniResult<VideoComment>> getVideoComments(String videoId, Page page) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).videoCommentList(videoId, page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Object>> addVideoComment(String videoId, String userId, String content) {
        // The three arguments map one to one onto the videoId, userId and content queries.
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).addVideoComment(videoId, userId, content);
    }

    @Override
    public Observable<UniResult<Object>> addVideoWatchNum(String videoId) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).addVideoWatchNum(videoId);
    }

    @Override
    public Observable<UniResult<Object>> addVideoLikeNum(String videoId, String userId) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).addVideoLikeNum(videoId, userId);
    }

    @Override
    public Observable<UniResult<Object>> addVideoShareNum(String videoId) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).addVideoShareNum(videoId);
    }

    @Override
    public Observable<UniResult<Video>> getCollectedVideos(String uid, Page page,VideoCollectSearchParams params) {
        // params is passed as the search query object as given; getCommentedVideos and
        // getWatchedVideos send the same kind of search object.
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).collectionList(uid, page.page, page.pageSize, params);
    }

    @Override
    public Observable<UniResult<Object>> addCollection(String userId, String videoId) {
        // userId goes out as the uid query, and the order userId then videoId matches
        // addCollection in LiveApi.
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).addCollection(userId, videoId);
    }

    @Override
    public Observable<UniResult<Object>> cancelCollection(String userId, String videoId) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).cancelCollection(userId, videoId);
    }

    @Override
    public Observable<UniResult<Video>> getVideoDetail(String videoId, String userId) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).getVideo(videoId, userId);
    }

    @Override
    public Observable<UniResult<LiveBroadcast>> getLiveDetail(String liveId, String userId) {
        // Calls getLive, which shares the getLive _method header with the getLiveDetail call used
        // by getLiveRoomInfo.
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).getLive(liveId, userId);
    }

    @Override
    public Observable<UniResult<Object>> checkUserAppointmentLive(String userId, String liveId) {
        // userId is sent first as uid, matching the parameter order of the API method.
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).checkUserAppointmentLive(userId, liveId);
    }

    @Override
    public Observable<UniResult<Object>> checkUserCollectionVideo(String userId, String videoId) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).checkUserCollectionVideo(userId, videoId);
    }

    @Override
    public Observable<UniResult<Video>> getCommentedVideos(String uid, Page page,VideoCollectSearchParams param) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).getUserIdByCommentVideo(uid, page.page, page.pageSize, param);
    }

    @Override
    public Observable<UniResult<Video>> getWatchedVideos(String uid, Page page,VideoCollectSearchParams param) {
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).getUserIdByLookVideo(uid, page.page, page.pageSize, param);
    }

    @Override
    public Observable<UniResult<LiveBroadcast>> getUserLiveAppointments(String uid, Page page) {
        // page.page goes out as pageNum.
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).getUserIdByLiveAppointment(uid, page.page, page.pageSize);
    }

    /**
     * The category name is sent as the cateName parameter.
     */
    @Override
    public Observable<UniResult<Video>> getRelevantVideos(String cateName, Page page, String uid) {
        // page.page goes out as pageNum, and uid is sent last.
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).relevantVideo(cateName, page.page, page.pageSize, uid);
    }

    @Override
    public Observable<UniResult<SystemTimestamp>> getSystemTimestamp() {
        // Takes no arguments; the RPC is selected only by its _method header.
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).getSystemTime();
    }

    /**
     * Reaches the same server operation as getLiveDetail, but callers pass uid before liveId here.
     */
    @Override
    public Observable<UniResult<LiveBroadcast>> getLiveRoomInfo(String uid, String liveId) {
        // the API takes the live ID first
        return RetrofitManager.getBaseRetrofit().create(LiveApi.class).getLiveDetail(liveId, uid);
    }
}
