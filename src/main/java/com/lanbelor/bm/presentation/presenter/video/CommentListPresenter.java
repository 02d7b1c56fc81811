/*
 * Presenter that drives a video's comment list and its like, collect and share actions for a bound
 * CommentView. Each public method reads ids or text from the view in `value`, calls a repository
 * Observable, treats a result code of 1 as success, moves the work to an IO thread with delivery
 * on the main thread, and brackets the request with a loading or dialog callback. Success goes
 * back to the view through one callback per action. A TipsException has its message shown to the
 * user, and every error is passed to ErrorActions.logError. Every method dereferences `value`, so
 * a view must be bound before any of them is called.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.live.LiveRepositoryImpl;
import com.lanbelor.bm.domain.repository.video.VideoCollectRepository;
import com.lanbelor.bm.domain.model.live.Appointment;
import com.lanbelor.bm.presentation.model.converter.live.VideoCommentMapper;
import com.lanbelor.bm.presentation.model.live.IVideoCommentModel;
import com.lanbelor.bm.presentation.view.live.CommentView;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class CommentListPresenter extends ValueBinder<CommentView> {
    // Results of the two state queries combined in loadUserState
    private class CommentFlags {
        boolean collected = false;
        boolean liked = false;
    }

    /**
     * AndroidAnnotations injects LiveRepositoryImpl here, and it is used only through the
     * VideoCollectRepository interface.
     */
    @Bean(LiveRepositoryImpl.class)
    protected VideoCollectRepository commentRepository;

    /**
     * Turns Appointment items into view models; loadComments wraps it in a UniResultMapper so it
     * is applied to a result's payload.
     */
    @Bean(VideoCommentMapper.class)
    protected Mapper<Appointment, IVideoCommentModel> commentMapper;

    @Override
    protected void onValueChanged(CommentView value) {
        // Routing through onViewAttached lets a subclass change what happens on attach without
        // overriding the binder callback.
        onViewAttached(value);
    }

    protected void onViewAttached(CommentView view) {
        // The first load is left to the view's reloadComments and does not call loadComments
        // directly.
        this.value.reloadComments();
    }

    public void loadComments(boolean isLoadMore) {
        // The page size is 10. The page itself comes from how many comments the view already holds
        // and the isLoadMore flag.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(value.getCommentCount(), 10, isLoadMore);

        // A null result, a code other than 1, or an empty list is filtered out and not raised as
        // an error. In those cases showComments never runs; only onLoadStart and stopLoading are
        // called.
        commentRepository.getVideoComments(value.getVideoId(), page)
                .filter(result -> result != null && 1 == result.code)
                .map(new UniResultMapper<>(commentMapper)::map)
                .map(result -> result.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.onLoadStart())
                .doOnTerminate(() -> value.stopLoading())
                .subscribe(items -> {
                    // isLoadMore is passed through unchanged, so the view receives the same flag
                    // that chose the page.
                    value.showComments(items, isLoadMore);
                }, ErrorActions.logError());
    }

    @NetWorkRequire
    public void publishComment() {
        // A blank comment stops here after the message is shown, so no request or dialog is
        // started.
        if (!checkCommentNotEmpty()) return;
        commentRepository.addVideoComment(value.getVideoId(), value.getUid(), value.getCommentText())
                .map(result -> {
                    // A null result or any code other than 1 becomes a TipsException carrying the
                    // server's message or the fallback text. The error path then shows that
                    // message to the user.
                    if (result != null && 1 == result.code)
                        return true;
                    else
                        throw new TipsException(UniResult.parseMessage(result, "数据错误，请稍候重试"));
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(value::showProgressDialog)
                .doOnTerminate(value::dismissProgressDialog)
                .doOnError(e -> {
                    // Only TipsException messages reach the user; other errors, such as transport
                    // failures, are only logged by the subscriber's error action.
                    if (e instanceof TipsException) {
                        value.showMessage(e.getMessage());
                    }
                })
                .subscribe(result -> {
                    // Runs only after the map step has passed a code-1 result.
                    value.onCommentPublished();
                }, ErrorActions.logError());
    }

    @NetWorkRequire
    public void addCollection() {
        // Takes uid before videoId, the reverse of addVideoComment, so argument order must be
        // checked for each repository call.
        commentRepository.addCollection(value.getUid(), value.getVideoId())
                .map(result -> {
                    if (result != null && 1 == result.code)
                        return true;
                    else
                        throw new TipsException(UniResult.parseMessage(result, "数据错误，请稍候重试"));
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(value::showProcessingDialog)
                .doOnTerminate(value::dismissProcessingDialog)
                .doOnError(e -> {
                    if (e instanceof TipsException) {
                        value.showMessage(e.getMessage());
                    }
                }).subscribe(result -> {
            value.onCollected();
        }, ErrorActions.logError());
    }

    @NetWorkRequire
    public void cancelCollection() {
        // Same success and error handling as addCollection; only the repository call and the
        // success callback (onUncollected) differ.
        commentRepository.cancelCollection(value.getUid(), value.getVideoId())
                .map(result -> {
                    if (result != null && 1 == result.code)
                        return true;
                    else
                        throw new TipsException(UniResult.parseMessage(result, "数据错误，请稍候重试"));
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(value::showProcessingDialog)
                .doOnTerminate(value::dismissProcessingDialog)
                .doOnError(e -> {
                    if (e instanceof TipsException) {
                        value.showMessage(e.getMessage());
                    }
                }).subscribe(result -> {
            value.onUncollected();
        }, ErrorActions.logError());
    }

    @NetWorkRequire
    public void videoLike(){
        // Takes videoId before uid, unlike addCollection.
        commentRepository.addVideoLikeNum(value.getVideoId(), value.getUid())
                .map(result -> {
                    if (result != null && 1 == result.code)
                        return true;
                    else
                        throw new TipsException(UniResult.parseMessage(result, "数据错误，请稍候重试"));
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(value::showProcessingDialog)
                .doOnTerminate(value::dismissProcessingDialog)
                .doOnError(e -> {
                    if (e instanceof TipsException) {
                        value.showMessage(e.getMessage());
                    }
                }).subscribe(result -> {
            value.onLiked();
        }, ErrorActions.logError());
    }

    @NetWorkRequire
    public void addShareNum(){
        // Needs only the video id and uses the progress dialog, where the collect and like calls
        // use the processing dialog.
        commentRepository.addVideoShareNum(value.getVideoId())
                .map(result -> {
                    if (result != null && 1 == result.code)
                        return true;
                    else
                        throw new TipsException(UniResult.parseMessage(result, "数据错误，请稍候重试"));
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(value::showProgressDialog)
                .doOnTerminate(value::dismissProgressDialog)
                .doOnError(e -> {
                    if (e instanceof TipsException) {
                        value.showMessage(e.getMessage());
                    }
                }).subscribe(result -> {
            value.onShared();
        }, ErrorActions.logError());
    }

    public void loadUserState() {
        // zip emits once, when both queries have returned. If either query errors, the whole chain
        // errors and neither setter runs.
        Observable.zip(
                commentRepository.checkDoctorVideoLike(value.getUid(), value.getVideoId()),
                commentRepository.checkUserCollectionVideo(value.getVideoId(), value.getUid()),
                (result1, result2) -> {
                    CommentFlags flags = new CommentFlags();
                    // A flag is true only for a non-null result with code 1; any other code reads
                    // as false rather than as an error.
                    flags.collected = result1 != null && 1 == result1.code;
                    flags.liked = result2 != null && 1 == result2.code;
                    return flags;
                })
                .delay(2, TimeUnit.SECONDS)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.showProgressDialog())
                .doOnTerminate(() -> value.dismissProgressDialog())
                .subscribe(flags -> {
                    value.setLiked(flags.liked);
                    value.setCollected(flags.collected);
                }, ErrorActions.logError());
    }

    /**
     * Returns false after showing the message when the text is blank, letting callers return
     * early.
     */
    private boolean checkCommentNotEmpty() {
        if (CommonUtils.isBlank(value.getCommentText())) {
            value.showMessage("留言内容不能为空！");
            return false;
        }

        return true;
    }
}
