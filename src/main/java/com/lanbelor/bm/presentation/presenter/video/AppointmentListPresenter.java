package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.live.LiveRepositoryImpl;
import com.lanbelor.bm.domain.repository.video.VideoCollectRepository;
import com.lanbelor.bm.domain.model.live.PatientInfo;
import com.lanbelor.bm.presentation.model.converter.live.LiveAppointmentMapper;
import com.lanbelor.bm.presentation.model.live.ILiveAppointmentModel;
import com.lanbelor.bm.presentation.view.live.LiveListView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Presenter to load the live appointment list.
 */
@EBean
public class AppointmentListPresenter extends ValueBinder<LiveListView> {

    @Bean(LiveRepositoryImpl.class) protected VideoCollectRepository repository;
    @Bean(LiveAppointmentMapper.class) protected Mapper<PatientInfo, ILiveAppointmentModel> modelMapper;


    /**
     * Binding a view asks it to refresh at once.
     */
    @Override
    protected void onValueChanged(LiveListView value) {
        onViewAttached(value);
    }

    protected void onViewAttached(LiveListView view) {
        value.refresh();
    }

    /**
     * Does nothing while the view's live id is blank, so no request is sent without one. A null
     * result or a code other than 1 is filtered out and the view gets no list. doOnTerminate still
     * stops its refresh indicator on completion or error, and errors are only logged.
     */
    public void loadAppointments(boolean refreshMode) {
        if (!CommonUtils.isBlank(value.getLiveId())) {
            // The page depends on refreshMode as well as the view's page size and number.
            Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(value.getLoadedCount(), value.getPageLimit(), refreshMode);
            repository.getLiveAppointments(value.getLiveId(), page)
                    .filter(result -> result != null && 1 == result.code)
                    .map(result -> result.data)
                    .map(ListMapper.create(modelMapper))
                    .compose(SchedulerTransformers.ioToMainThread())
                    .doOnTerminate(() -> value.finishRefreshing())
                    .subscribe(list -> value.showList(CommonUtils.cast(list), refreshMode), ErrorActions.logError());
        }
    }

}
