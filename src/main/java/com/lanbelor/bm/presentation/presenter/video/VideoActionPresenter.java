/*
 * Runs like, collect, cancel-collect and share requests for the video on the bound view, and loads
 * its liked and collected flags. Each public action builds an AspectJ JoinPoint from a descriptor
 * made once in the static block and passes it to a private around-method. That method calls the
 * matching do-method only when AppUtils.checkNetwork reports a connection. Each do-method sends
 * one videoService request, treats result code 1 as success and anything else as a TipsException,
 * and drives the view's progress, message and success callbacks. Binding a new view value reloads
 * the flags.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.BmApplication;
import com.lanbelor.bm.aspect.NetWorkRequireIntercepterAspect;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.live.LiveRepositoryImpl;
import com.lanbelor.bm.domain.repository.video.VideoCollectRepository;
import com.lanbelor.bm.presentation.view.live.VideoPlaybackView;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;

@EBean
public class VideoActionPresenter extends ValueBinder<VideoPlaybackView> {

    /**
     * Method-execution descriptors built once by initJoinPoints; the public actions only wrap them
     * per call with Factory.makeJP, so they must exist before any action runs, which the static
     * block ensures.
     */
    private static JoinPoint.StaticPart likeVideoJoinPoint;
    private static JoinPoint.StaticPart collectVideoJoinPoint;
    private static JoinPoint.StaticPart cancelCollectionJoinPoint;
    private static JoinPoint.StaticPart addShareJoinPoint;

    static {
        initJoinPoints();
    }

    @Bean(LiveRepositoryImpl.class)
    protected VideoCollectRepository videoService;

    private static void initJoinPoints() {
        // Each descriptor is a method-execution signature with no parameters and a void return;
        // the strings and trailing integers are passed to the factory as given.
        Factory fac = new Factory("VideoPlaybackPresenter.java", VideoActionPresenter.class);
        likeVideoJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "likeVideo", "com.lanbelor.bm.presentation.presenter.live.VideoPlaybackPresenter", "", "", "", "void"), 64);
        collectVideoJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "collectVideo", "com.lanbelor.bm.presentation.presenter.live.VideoPlaybackPresenter", "", "", "", "void"), 84);
        cancelCollectionJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "cancelCollectionVideo", "com.lanbelor.bm.presentation.presenter.live.VideoPlaybackPresenter", "", "", "", "void"), 104);
        addShareJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "addShareNum", "com.lanbelor.bm.presentation.presenter.live.VideoPlaybackPresenter", "", "", "", "void"), 123);
    }

    @NetWorkRequire
    public void likeVideo() {
        // A fresh JoinPoint per call, with this as both this and target, goes to the
        // around-method; calling doLikeVideo directly would skip the network check.
        JoinPoint joinPoint = Factory.makeJP(likeVideoJoinPoint, this, (Object) this);
        VideoActionPresenter.aroundLikeVideo(this, joinPoint, NetWorkRequireIntercepterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @NetWorkRequire
    public void collectVideo() {
        // Same pattern as likeVideo: the request runs only if the check in aroundCollectVideo
        // passes.
        JoinPoint joinPoint = Factory.makeJP(collectVideoJoinPoint, this, (Object) this);
        VideoActionPresenter.aroundCollectVideo(this, joinPoint, NetWorkRequireIntercepterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @NetWorkRequire
    public void cancelCollectionVideo() {
        JoinPoint joinPoint = Factory.makeJP(cancelCollectionJoinPoint, this, (Object) this);
        VideoActionPresenter.aroundCancelCollectionVideo(this, joinPoint, NetWorkRequireIntercepterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @NetWorkRequire
    public void addShareNum() {
        JoinPoint joinPoint = Factory.makeJP(addShareJoinPoint, this, (Object) this);
        VideoActionPresenter.aroundAddShareNum(this, joinPoint, NetWorkRequireIntercepterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * With no network this returns without calling the repository, so showZanProgress, hideZanProgress and
     * showMessage are not called either. The caller gets no signal. The aspect argument is not
     * used, and the return value is always null.
     */
    private static final Object aroundLikeVideo(VideoActionPresenter videoPlaybackPresenter, JoinPoint joinPoint, NetWorkRequireIntercepterAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppUtils.checkNetwork(BmApplication.instance)) {
            VideoActionPresenter.doLikeVideo(videoPlaybackPresenter, proceedingJoinPoint);
        }
        return null;
    }

    /**
     * As in aroundLikeVideo, a failed network check drops the collect request without any view
     * callback.
     */
    private static final Object aroundCollectVideo(VideoActionPresenter videoPlaybackPresenter, JoinPoint joinPoint, NetWorkRequireIntercepterAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppUtils.checkNetwork(BmApplication.instance)) {
            VideoActionPresenter.doCollectVideo(videoPlaybackPresenter, proceedingJoinPoint);
        }
        return null;
    }

    private static final Object aroundCancelCollectionVideo(VideoActionPresenter videoPlaybackPresenter, JoinPoint joinPoint, NetWorkRequireIntercepterAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppUtils.checkNetwork(BmApplication.instance)) {
            VideoActionPresenter.doCancelCollectionVideo(videoPlaybackPresenter, proceedingJoinPoint);
        }
        return null;
    }

    private static final Object aroundAddShareNum(VideoActionPresenter videoPlaybackPresenter, JoinPoint joinPoint, NetWorkRequireIntercepterAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppUtils.checkNetwork(BmApplication.instance)) {
            VideoActionPresenter.doAddShareNum(videoPlaybackPresenter, proceedingJoinPoint);
        }
        return null;
    }

    @Override
    protected void onValueChanged(VideoPlaybackView value) {
        // Every new bound view value reloads the like and collect flags for it.
        refreshVideoStatus(value);
    }

    /**
     * loadVideoStatus reads the bound value field, not this argument, so an override should expect
     * both to be the same view.
     */
    protected void refreshVideoStatus(VideoPlaybackView value){
        loadVideoStatus();
    }

    public void loadVideoStatus() {
        // Zips the like check and the collection check, so nothing is emitted until both complete;
        // the combined status is then delayed two seconds. If either request fails, the zipped
        // stream fails, the error is only logged, and setLiked and setCollected are not called.
        // The two calls take uid and videoId in opposite orders.
        Observable.zip(videoService.checkDoctorVideoLike(value.getUid(), value.getVideoId()),
                videoService.checkUserCollectionVideo(value.getVideoId(), value.getUid()),
                (commentResult, videoResult) -> {
                    VideoStatus status = new VideoStatus();
                    // A flag is true only for a non-null result with code 1; for example a result
                    // with code 0, or a null result, leaves it false.
                    status.liked = commentResult != null && 1 == commentResult.code;
                    status.collected = videoResult != null && 1 == videoResult.code;
                    return status;
                })
                .delay(2, TimeUnit.SECONDS)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.disableZanClick())
                .doOnTerminate(() -> value.onNoop())
                .subscribe(likeStatus -> {
                    // Runs after the delay; the zan click was disabled on subscribe, and onNoop
                    // runs through doOnTerminate on both completion and error.
                    value.setCollected(likeStatus.collected);
                    value.setLiked(likeStatus.liked);
                }, ErrorActions.logError());
    }

    /**
     * Sends videoId then uid. Progress is shown on subscribe and hidden on success or error; only
     * a TipsException message reaches showMessage, other errors are just logged, and onZanSuccess
     * runs only for code 1.
     */
    private static final void doLikeVideo(VideoActionPresenter videoPlaybackPresenter, JoinPoint joinPoint) {
        videoPlaybackPresenter.videoService.addVideoLikeNum(videoPlaybackPresenter.value.getVideoId(), videoPlaybackPresenter.value.getUid())
                .map(result -> {
                    if (result != null && 1 == result.code) {
                        return true;
                    }
                    // Throwing inside map turns a null or non-1 result into an onError, with
                    // parseMessage given the result and a fixed fallback text.
                    throw new TipsException(UniResult.parseMessage(result, "数据错误，请稍候重试"));
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> videoPlaybackPresenter.value.showZanProgress())
                .doOnTerminate(() -> videoPlaybackPresenter.value.hideZanProgress())
                .doOnError(throwable -> {
                    if (throwable instanceof TipsException) {
                        videoPlaybackPresenter.value.showMessage(throwable.getMessage());
                    }
                })
                .subscribe(result -> videoPlaybackPresenter.value.onZanSuccess(), ErrorActions.logError());
    }

    private static final void doCollectVideo(VideoActionPresenter videoPlaybackPresenter, JoinPoint joinPoint) {
        // Takes uid before videoId, the reverse of addVideoLikeNum; collect progress wraps the
        // request and onCollectSuccess runs only for code 1.
        videoPlaybackPresenter.videoService.addCollection(videoPlaybackPresenter.value.getUid(), videoPlaybackPresenter.value.getVideoId())
                .map(result -> {
                    if (result != null && 1 == result.code) {
                        return true;
                    }
                    throw new TipsException(UniResult.parseMessage(result, "数据错误，请稍候重试"));
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> videoPlaybackPresenter.value.showCollectProgress())
                .doOnTerminate(() -> videoPlaybackPresenter.value.hideCollectProgress())
                .doOnError(throwable -> {
                    if (throwable instanceof TipsException) {
                        videoPlaybackPresenter.value.showMessage(throwable.getMessage());
                    }
                })
                .subscribe(result -> videoPlaybackPresenter.value.onCollectSuccess(), ErrorActions.logError());
    }

    private static final void doCancelCollectionVideo(VideoActionPresenter videoPlaybackPresenter, JoinPoint joinPoint) {
        // Same flow as doCollectVideo against cancelCollection, with cancel-collect progress and
        // onCancelCollectSuccess.
        videoPlaybackPresenter.videoService.cancelCollection(videoPlaybackPresenter.value.getUid(), videoPlaybackPresenter.value.getVideoId())
                .map(result -> {
                    if (result != null && 1 == result.code) {
                        return true;
                    }
                    throw new TipsException(UniResult.parseMessage(result, "数据错误，请稍候重试"));
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> videoPlaybackPresenter.value.showCancelCollectProgress())
                .doOnTerminate(() -> videoPlaybackPresenter.value.hideCancelCollectProgress())
                .doOnError(throwable -> {
                    if (throwable instanceof TipsException) {
                        videoPlaybackPresenter.value.showMessage(throwable.getMessage());
                    }
                })
                .subscribe(result -> videoPlaybackPresenter.value.onCancelCollectSuccess(), ErrorActions.logError());
    }

    private static final void doAddShareNum(VideoActionPresenter videoPlaybackPresenter, JoinPoint joinPoint) {
        // Only the videoId is sent. The method references below capture value when the chain is
        // built, so progress calls target the view bound at that moment even if value changes
        // later, unlike the lambdas elsewhere.
        videoPlaybackPresenter.videoService.addVideoShareNum(videoPlaybackPresenter.value.getVideoId())
                .map(result -> {
                    if (result != null && 1 == result.code) {
                        return true;
                    }
                    throw new TipsException(UniResult.parseMessage(result, "数据错误，请稍候重试"));
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(videoPlaybackPresenter.value::showShareProgress)
                .doOnTerminate(videoPlaybackPresenter.value::hideShareProgress)
                .doOnError(throwable -> {
                    if (throwable instanceof TipsException) {
                        videoPlaybackPresenter.value.showMessage(throwable.getMessage());
                    }
                })
                .subscribe(result -> videoPlaybackPresenter.value.onShareSuccess(), ErrorActions.logError());
    }

    /**
     * Carrier for the zip result; both flags start false and are set only by the combiner.
     */
    private class VideoStatus {
        boolean liked = false;
        boolean collected = false;
    }
}
