/*
 * Drives a video collection screen. The bound VideoCollectView supplies uid, paging counts, search
 * parameters and collect status, and receives videos, progress and messages. loadVideoList picks
 * one of three repository queries by status, keeps only results with code 1, converts them through
 * videoConverter and hands them to the view on the main thread. videoLike and addShareNum post a
 * counter update, turn any non-1 result into a TipsException shown as a message, and report
 * success through onLiked or onShared.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.utils.CommonUtils;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.entity.enums.VideoCollectStatus;
import com.lanbelor.bm.data.live.LiveRepositoryImpl;
import com.lanbelor.bm.domain.model.live.VideoCollectPageDto;
import com.lanbelor.bm.domain.repository.video.VideoCollectRepository;
import com.lanbelor.bm.presentation.model.converter.live.VideoMapper;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.view.live.VideoCollectView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class VideoCollectListPresenter extends ValueBinder<VideoCollectView> {

    /**
     * The annotation names LiveRepositoryImpl to inject; ContextualVideoCollectListPresenter
     * overwrites this field with a Context-built repository.
     */
    @Bean(LiveRepositoryImpl.class)
    protected VideoCollectRepository videoRepository;
    @Bean(VideoMapper.class)
    protected Mapper<VideoCollectPageDto, IVideoModel> videoConverter;

    @Override
    protected void onValueChanged(VideoCollectView view) {
        // Attaching a view asks it to refresh at once.
        value.refresh();
    }

    /**
     * isLoadMore feeds both the page calculation and showVideos, passed through unchanged.
     */
    public void loadVideoList(boolean isLoadMore){
        // The request page comes from the view's loaded count, page size and isLoadMore.
        Page page = CommonUtils.getPage(value.getLoadedCount(), value.getPageSize(), isLoadMore);

        // Stays null when the status matches none of the three codes; then no request runs and
        // finishRefreshing is never called.
        Observable<UniResult<VideoCollectPageDto>> videoCollectPageDto = null;

        // The source of the list depends on the collect status shown by the view.
        if (VideoCollectStatus.COLLECT.code == value.getCollectStatus().code){
            videoCollectPageDto = videoRepository.searchVideoCollects(value.getUid(), page, value.getSearchParams());
        }
        else if (VideoCollectStatus.COMMENT.code == value.getCollectStatus().code){
            videoCollectPageDto = videoRepository.getCommentedVideos(value.getUid(), page, value.getSearchParams());
        }
        else if (VideoCollectStatus.WAIT_COMMENT.code == value.getCollectStatus().code){
            videoCollectPageDto = videoRepository.getWatchedVideos(value.getUid(), page, value.getSearchParams());
        }

        if (null != videoCollectPageDto){
            // Null results and codes other than 1 are dropped without notice: showVideos is
            // skipped, but finishRefreshing still runs once the stream ends.
            videoCollectPageDto.filter(result -> {
                return result != null && 1 == result.code;
            }).map(new UniResultMapper<>(videoConverter)::map)
            .map((result) -> result.data)
            .compose(SchedulerTransformers.ioToMainThread())
            .doOnTerminate(() -> {
                // doOnTerminate fires on completion and on error, so the refresh indicator stops
                // however the request ends.
                this.value.finishRefreshing();
            })
            .subscribe((vs) -> {
                // ioToMainThread makes this run on the main thread; errors go only to
                // ErrorActions.logError, not the view.
                this.value.showVideos(vs, isLoadMore);
            }, ErrorActions.logError());
        }
    }

    // Runs only when the network is available.
    @NetWorkRequire
    public void videoLike(String videoId){
        // Progress appears on subscribe and hides on terminate, so it is cleared after success or
        // failure alike.
        videoRepository.addVideoLikeNum(videoId, value.getUid())
                    .map((result) -> {
                        // Failure here throws TipsException, which ends the stream with an error,
                        // skips onLiked and lets the doOnError branch show the message.
                        if (null == result || 1 != result.code) {
                            // parseMessage receives the possibly null result plus a fixed fallback
                            // text.
                            String e = UniResult.parseMessage(result, "数据错误，请稍候重试");
                            throw new TipsException(e);
                        } else {
                            return true;
                        }
                    }).compose(SchedulerTransformers.ioToMainThread())
                    .doOnSubscribe(ShowProgressAction.create(this.value))
                    .doOnTerminate(HideProgressAction.create(this.value))
                    .doOnError((throwable) -> {
                        // Only TipsException text reaches the view; any other error is just
                        // logged.
                        if (throwable instanceof TipsException) {
                            VideoCollectListPresenter.this.value.showMessage(throwable.getMessage());
                        }
                    }).subscribe((success) -> {
                // Reached only after map returned true, meaning the server answered code 1.
                this.value.onLiked();
            }, ErrorActions.logError());
    }

    // Runs only when the network is available.
    @NetWorkRequire
    public void addShareNum(String videoId){
        // Same validation as videoLike, but needs no uid and uses the Loading actions, which call
        // the same showProgress and hideProgress.
        videoRepository.addVideoShareNum(videoId)
                .map((result) -> {
                    if (null == result || 1 != result.code) {
                        String e = UniResult.parseMessage(result, "数据错误，请稍候重试");
                        throw new TipsException(e);
                    } else {
                        return true;
                    }
                }).compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(ShowLoadingAction.create(this.value))
                .doOnTerminate(HideLoadingAction.create(this.value))
                .doOnError((throwable) -> {
                    if (throwable instanceof TipsException) {
                        VideoCollectListPresenter.this.value.showMessage(throwable.getMessage());
                    }
                }).subscribe((success) -> {
            // Called only after a code-1 result.
            this.value.onShared();
        }, ErrorActions.logError());
    }
}
