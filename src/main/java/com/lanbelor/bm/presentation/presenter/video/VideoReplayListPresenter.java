/*
 * Loads pages of video replay models for a ShareListView. Binding a view asks it to refresh.
 * loadVideoReplays fetches a video page from the repository, keeps only results with code 1, maps
 * each entity through videoModelMapper and passes the list to the view. The view supplies the
 * loaded count, page limit and user id for each request.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.live.LiveRepositoryImpl;
import com.lanbelor.bm.domain.repository.video.VideoCollectRepository;
import com.lanbelor.bm.domain.model.live.VideoCollectPageDto;
import com.lanbelor.bm.presentation.model.converter.live.VideoMapper;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.view.live.ShareListView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Presenter to load video replays
 */
@EBean
public class VideoReplayListPresenter extends ValueBinder<ShareListView> {

    /**
     * Protected and assignable so ContextVideoReplayListPresenter can set them from a Context
     * instead of injection.
     */
    @Bean(LiveRepositoryImpl.class) protected VideoCollectRepository repository;
    @Bean(VideoMapper.class) protected Mapper<VideoCollectPageDto, IVideoModel> videoModelMapper;

    @Override
    protected void onValueChanged(ShareListView value) {
        onViewAttached(value);
    }

    protected void onViewAttached(ShareListView view) {
        // Only starts a refresh on the bound view; nothing is requested here directly.
        value.refresh();
    }

    /**
     * When the result is null or its code is not 1, the filter drops it and the view gets no list.
     * doOnTerminate still stops the refresh indicator after completion or an error, and errors are
     * only logged.
     */
    public void loadVideoReplays(boolean refreshMode) {
        // The page comes from how many items the view already holds and its page limit, with
        // refreshMode passed through.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(value.getLoadedCount(), value.getPageLimit(), refreshMode);
        // The whole UniResult is mapped by a UniResultMapper over videoModelMapper, wrapped in
        // VideoResultMapper, before its data list is taken; the raw casts follow from that untyped
        // Func1.
        repository.getVideoPage(2, page, value.getUid())
                .filter(result -> result != null && 1 == result.code)
                .map(VideoResultMapper.create(new UniResultMapper<>(videoModelMapper)))
                .map(result -> ((UniResult) result).data)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(() -> value.finishRefreshing())
                .subscribe(list -> value.showList(CommonUtils.cast(list), refreshMode), ErrorActions.logError());
    }

}
