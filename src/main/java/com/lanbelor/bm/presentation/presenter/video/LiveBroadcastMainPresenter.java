/*
 * Builds the paged main list for a PagedListView from recommended live items, one announced live
 * and video replays, and books a live. loadContent zips three repository calls into one list, with
 * a section header before each non-empty part. It records per-section counts in recommendCount,
 * adCount and replayCount. computeOffset and getLoadedCount read that shared state to size the
 * next page and to tell the view how much is loaded. appointLive sends a booking and marks the
 * model appointed on success.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.live.LiveRepositoryImpl;
import com.lanbelor.bm.domain.repository.video.VideoCollectRepository;
import com.lanbelor.bm.domain.model.live.LiveBroadcast2;
import com.lanbelor.bm.domain.model.live.VideoCollectPageDto;
import com.lanbelor.bm.presentation.model.converter.live.LiveBroadcastMapper;
import com.lanbelor.bm.presentation.model.converter.live.VideoMapper;
import com.lanbelor.bm.presentation.model.impl.live.SelectableItemImpl;
import com.lanbelor.bm.presentation.model.impl.live.VideoReplayModel;
import com.lanbelor.bm.presentation.model.live.ILiveBroadcastModel;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.view.live.PagedListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * Presenter for video broadcast main page
 */
@EBean
public class LiveBroadcastMainPresenter extends ValueBinder<PagedListView> {

    /**
     * Protected and assignable so ContextLiveBroadcastMainPresenter can set all three from a
     * Context.
     */
    @Bean(LiveRepositoryImpl.class) protected VideoCollectRepository repository;
    @Bean(VideoMapper.class) protected Mapper<VideoCollectPageDto, IVideoModel> videoModelMapper;
    @Bean(LiveBroadcastMapper.class) protected Mapper<LiveBroadcast2, ILiveBroadcastModel> broadcastModelMapper;

    @Override
    protected void onValueChanged(PagedListView value) {
        onViewAttached(value);
    }

    /**
     * Written only by the zip combiner in loadContent. recommendCount and adCount include their
     * header item; replayCount is 1 when replays exist, counting only that header. With 3
     * recommended items, 1 announcement and some replays, the values are 4, 2 and 1, and
     * getLoadedCount returns 7.
     */
    private int recommendCount = 0, adCount = 0, replayCount = 0;

    /**
     * Attaching only starts a pull refresh. The content comes from the loadContent call that the
     * refresh makes.
     */
    protected void onViewAttached(PagedListView view) {
        value.refresh();
    }

    /**
     * With refreshMode true, only the replay page is subscribed, without headers or
     * VideoReplayModel wrapping. With false, the zipped three-part request below is used, and it
     * is the only path that updates the counters.
     */
    public void loadContent(boolean refreshMode) {
        // Computed from the counters before this call changes them, so it reflects the previous
        // combined load.
        int offset = computeOffset();

        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(offset, value.getPageLimit(), refreshMode);
        // Recommended items, one announced live and the replay page are combined into one list with section headers
        Observable<List<Object>> request = Observable.zip(
                repository.getLiveList(value.getUid())
                        .map(result -> toModels(result, true)),
                repository.getLiveBroadcasts(1, new Page(1,1), value.getUid()).map(this::toItemModels),
                repository.getVideoPage(1, page, value.getUid()).map(this::toItemModels)
                        .filter(CommonUtils::isNotEmptyCollection)
                        .flatMap(Observable::from).map(o -> o instanceof IVideoModel ? VideoReplayModel.fromVideoModel((IVideoModel) o) : o)
                        .toList().firstOrDefault(null),
                (room, ads, replays) -> {
                    // Runs once per load, after all three sources have emitted; an error in any
                    // source fails the whole load. Sections are always added in the order
                    // recommended, announced, replays.
                    List<Object> list = new ArrayList<>();
                    if (CommonUtils.isNotEmptyCollection(room)) {
                        // The header is inserted first, so the size taken next counts it too.
                        room.add(0, createHeaderItem("热门推荐", false, 0));
                        recommendCount = com.bm.lib.common.android.utils.CommonUtils.sizeOf(room);
                        list.addAll(room);
                    } else {
                        recommendCount = 0;
                    }
                    if (CommonUtils.isNotEmptyCollection(ads)) {
                        ads.add(0, createHeaderItem("直播预告", true, 1));
                        adCount = com.bm.lib.common.android.utils.CommonUtils.sizeOf(ads);
                        list.addAll(ads);
                    } else {
                        adCount = 0;
                    }
                    if (CommonUtils.isNotEmptyCollection(replays)) {
                        replays.add(0, createHeaderItem("直播回放", true, 2));
                        // Unlike the other two sections, only the header is counted here, not the
                        // replay items.
                        replayCount = 1;
                        list.addAll(replays);
                    } else {
                        replayCount = 0;
                    }
                    return list;
                });

        // In refresh mode the counters keep the values from the last combined load, and those
        // values go to showPage.
        Observable<List<Object>> req =
                refreshMode ? repository.getVideoPage(1, page, value.getUid())
                        .map(this::toItemModels) : request;

        // showPage receives the current counter sum as the loaded count. Errors are only logged,
        // and the refresh indicator stops either way.
        req.compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(FinishRefreshingAction.create(value))
                .subscribe(list -> value.showPage(list, refreshMode, getLoadedCount()), ErrorActions.logError());

    }

    private int computeOffset() {
        // Takes one page limit minus what the sectioned list already holds, floored at zero: a
        // limit of 10 with 7 loaded gives 3, and with 12 loaded gives 0.
        int offset = value.getPageLimit() - getLoadedCount();
        return Math.max(offset, 0);
    }

    private int getLoadedCount() {
        return recommendCount + adCount + replayCount;
    }

    /**
     * part is the section index, 0 to 2 in the order loadContent adds sections.
     */
    private Object createHeaderItem(String title, boolean background, int part) {
        return new SelectableItemImpl(title, background, part);
    }

    private <T> List<Object> toItemModels(UniResult<T> result) {
        return toModels(result, false);
    }

    /**
     * Returns the mapped list. The list is empty when the result is null, the code is not 1, the
     * data is empty or no element maps. Elements that are neither VideoCollectPageDto nor
     * LiveBroadcast2 are dropped. The source is just(result), so toBlocking returns at once on the
     * calling thread.
     */
    private <T> List<Object> toModels(UniResult<T> result, boolean live) {
        return
                rx.Observable.just(result)
                .filter(r -> r != null && 1 == r.code)
                .map(r -> (List<Object>) r.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .flatMap(rx.Observable::from)
                .map(this::toModel)
                .filter(o -> o != null)
                .map(o -> {
                    // Only broadcast models get the live flag: true for getLiveList results and
                    // false for items that come through toItemModels.
                    if (o instanceof ILiveBroadcastModel) {
                        ((ILiveBroadcastModel) o).setLive(live); }
                    return o;
                })
                .toList()
                .toBlocking().firstOrDefault(null);

    }

    /**
     * Picks the mapper by runtime type; any other type yields null, which toModels filters out.
     */
    private Object toModel(Object obj) {
        return obj instanceof VideoCollectPageDto ? videoModelMapper.map((VideoCollectPageDto)obj)
                : obj instanceof LiveBroadcast2 ? broadcastModelMapper.map((LiveBroadcast2)obj)
                : null;
    }

    @NetWorkRequire
    public void appointLive(final ILiveBroadcastModel live) {
        repository.addLiveAppointment(live.getId(), value.getUid())
                .map(result -> {
                    // A null result or a code other than 1 becomes a TipsException carrying the
                    // server message or a default text. On that error path doOnError shows the
                    // message to the view, and the error is then logged.
                    if (result == null || 1 != result.code) {
                        throw new TipsException(UniResult.parseMessage(result, "数据错误，请稍候重试"));
                    }
                    return true;
                }).compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.showProgress())
                .doOnTerminate(() -> value.hideProgress())
                .doOnError(ErrorActions.tipsOnError(message -> value.showMessage(message)))
                .subscribe(given -> {
                    // Marks the passed model itself as appointed before the view is notified.
                    live.setAppointed(true);
                    value.onAppointmentSuccess();
                }, ErrorActions.logError());

    }
}
