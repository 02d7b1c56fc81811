/*
 * Loads a short list of related videos for a bound VideoListView, which supplies category and uid
 * and receives the converted list on the main thread. Attaching a view asks it to refresh; each
 * loadVideos call makes one request, with no progress display and no error message to the view.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.live.LiveRepositoryImpl;
import com.lanbelor.bm.domain.model.live.VideoCollectPageDto;
import com.lanbelor.bm.domain.repository.video.VideoCollectRepository;
import com.lanbelor.bm.presentation.model.converter.live.VideoMapper;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.view.live.VideoListView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class VideoListPresenter extends ValueBinder<VideoListView> {
    @Bean(LiveRepositoryImpl.class)
    protected VideoCollectRepository videoRepository;
    @Bean(VideoMapper.class)
    protected Mapper<VideoCollectPageDto, IVideoModel> videoConverter;

    @Override
    protected void onValueChanged(VideoListView view) {
        value.refresh();
    }

    public void loadVideos(){
        // Always requests a fixed Page(1, 5), unlike VideoCollectListPresenter, which derives the
        // page from the view's loaded count and page size.
        videoRepository.getRelevantVideos(value.getCategory(), new Page(1, 5), value.getUid())
                .filter(result -> {
                    return result != null && 1 == result.code;
                }).map(new UniResultMapper<>(videoConverter)::map)
                .map((result) -> result.data)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe((videos) -> this.value.showVideos(videos), ErrorActions.logError());
    }
}
