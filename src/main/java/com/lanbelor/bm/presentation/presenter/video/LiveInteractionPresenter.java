/*
 * Handles like and booking actions on a live detail view, and loads its booking state and a server
 * start time. Binding a view runs loadAppointmentStatus and loadServerTime, while like and appoint
 * run when called. Each call reads the broadcast id and user id from the bound view, moves results
 * to the main thread and reports back through view callbacks.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.entity.SystemTimestamp;
import com.lanbelor.bm.data.live.LiveRepositoryImpl;
import com.lanbelor.bm.domain.repository.video.VideoCollectRepository;
import com.lanbelor.bm.domain.model.live.PatientInfo;
import com.lanbelor.bm.presentation.model.converter.live.LiveAppointmentMapper;
import com.lanbelor.bm.presentation.model.live.ILiveAppointmentModel;
import com.lanbelor.bm.presentation.view.live.LiveDetailView;

import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Presenter to expose the interactive methods like 'like' and 'appoint'.
 */
@EBean
public class LiveInteractionPresenter extends ValueBinder<LiveDetailView> {

    /**
     * Protected and assignable so ContextLiveInteractionPresenter can set them from a Context.
     */
    @Bean(LiveRepositoryImpl.class) protected VideoCollectRepository repository;
    @Bean(LiveAppointmentMapper.class) protected Mapper<PatientInfo, ILiveAppointmentModel> appointmentModelMapper;

    @Override
    protected void onValueChanged(LiveDetailView value) {
        onViewAttached(value);
    }

    /**
     * Both requests are started together, and neither waits for the other.
     */
    protected void onViewAttached(LiveDetailView view) {
        loadAppointmentStatus();
        loadServerTime();
    }

    /**
     * A null result and a non-1 code without a message both show the same default error; a code of
     * 1 calls increaseZan. A stream error is only logged, though hideProgress still runs.
     */
    public void like() {
        repository.addLiveLike(value.getBroadcastId(), value.getUid())
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.showProgress(""))
                .doOnTerminate(() -> value.hideProgress())
                .subscribe(result -> {
                    if (null == result) {
                        value.showError("点赞失败，请重试");
                    } else {
                        if (1 == result.code) {
                            value.increaseZan();
                        } else {
                            value.showError(CommonUtils.isNotBlank(result.message) ? result.message : "点赞失败，请重试");
                        }
                    }
                }, ErrorActions.logError());
    }

    /**
     * The view's appointed flag follows whether the code is 1. A null result leaves it unchanged.
     */
    private void loadAppointmentStatus() {
        // disableZanClick runs on subscribe, and onNoop runs on completion or error.
        repository.checkUserAppointmentLive(value.getBroadcastId(), value.getUid())
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.disableZanClick())
                .doOnTerminate(() -> value.onNoop())
                .subscribe(result -> {
                    if (null != result) {
                        // Any code other than 1 sets the flag to false.
                        value.setAppointed(1 == result.code);
                    }
                }, ErrorActions.logError());
    }

    /**
     * A blank broadcast id sends nothing. Failures are reported to the view the same way as in
     * like().
     */
    public void appoint() {
        if (!CommonUtils.isBlank(value.getBroadcastId())) {
            repository.addLiveAppointment(value.getBroadcastId(), value.getUid())
                    .compose(SchedulerTransformers.ioToMainThread())
                    .doOnSubscribe(() -> value.showProgress(""))
                    .doOnTerminate(() -> value.hideProgress())
                    .subscribe(result -> {
                        if (null == result) {
                            value.showError("预约失败，请重试");
                        } else {
                            if (1 == result.code) {
                                value.onAppointmentSuccess();
                            } else {
                                value.showError(CommonUtils.isNotBlank(result.message) ? result.message : "预约失败，请重试");
                            }
                        }
                    }, ErrorActions.logError());
        }
    }

    /**
     * The view's start time is set in every case. It is the first server timestamp when the result
     * has code 1 and data. When the filter drops the result, defaultIfEmpty supplies the device
     * time. On error, doOnError also sets the device time before the error is logged.
     */
    public void loadServerTime() {
        repository.getSystemTimestamp()
                .compose(SchedulerTransformers.ioToMainThread())
                .filter(result -> result != null && result.code == 1 && CommonUtils.isNotEmptyCollection(result.data))
                .map(result -> result.data.get(0))
                .map(SystemTimestamp::date)
                .defaultIfEmpty(new Date())
                .doOnError(e -> value.setStartTime(new Date()))
                .subscribe(date -> value.setStartTime(date), ErrorActions.logError());
    }

}
