/*
 * Loads pages of broadcast models for a ReplyListView. Binding a view asks it to refresh.
 * loadBroadcasts fetches a page from the repository, keeps only results with code 1, maps each
 * entity through broadcastModelMapper and passes the list to the view. The view supplies the
 * loaded count, page limit and user id that shape each request.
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
import com.lanbelor.bm.domain.model.live.LiveBroadcast2;
import com.lanbelor.bm.presentation.model.converter.live.LiveBroadcastMapper;
import com.lanbelor.bm.presentation.model.live.ILiveBroadcastModel;
import com.lanbelor.bm.presentation.view.live.ReplyListView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Presenter to load live broadcast videos.
 */
@EBean
public class BroadcastListPresenter extends ValueBinder<ReplyListView> {

    /**
     * Both fields are protected and assignable, so ContextBroadcastListPresenter can set them from
     * a Context instead of injection.
     */
    @Bean(LiveRepositoryImpl.class) protected VideoCollectRepository repository;
    @Bean(LiveBroadcastMapper.class) protected Mapper<LiveBroadcast2, ILiveBroadcastModel> broadcastModelMapper;

    @Override
    protected void onValueChanged(ReplyListView value) {
        // Runs the attach step again each time a new view is bound.
        onViewAttached(value);
    }

    protected void onViewAttached(ReplyListView view) {
        // Only starts a refresh on the bound view; nothing is requested here directly.
        value.refresh();
    }

    /**
     * When the result is null or its code is not 1, the filter drops it and the view gets no list.
     * doOnTerminate still stops the refresh indicator after completion or an error, and errors are
     * only logged.
     */
    public void loadBroadcasts(boolean refreshMode) {
        // The page comes from how many items the view already holds and its page limit, with
        // refreshMode passed through.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(value.getLoadedCount(), value.getPageLimit(), refreshMode);
        // The whole UniResult is mapped by a UniResultMapper over broadcastModelMapper, wrapped in
        // ResultMapper, before its data list is taken; the raw casts follow from ResultMapper
        // being an untyped Func1.
        repository.getLiveBroadcasts(2, page, value.getUid())
                .filter(result -> result != null && 1 == result.code)
                .map(ResultMapper.create(new UniResultMapper<>(broadcastModelMapper)))
                .map(result -> ((UniResult) result).data)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(() -> value.finishRefreshing())
                .subscribe(list -> value.showList(CommonUtils.cast(list), refreshMode), ErrorActions.logError());
    }

}
