/*
 * Loads the doctors of one treatment center into a TreatCenterView, which is held as the bound
 * value. Binding a view triggers a pull refresh on it. loadDoctors asks the repository for a page
 * that is computed from the view's loaded count and page limit. It keeps only results whose code
 * is 1 and converts each DoctorDto into an IDoctorModel. Empty lists are dropped, and the rest is
 * delivered on the main thread. The view is then called back to clear its list, show doctors and
 * stop refreshing.
 */
package com.lanbelor.bm.presentation.presenter.treatcenter;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository.doctor2.DoctorRepository;
import com.lanbelor.bm.domain.doctor.DoctorApi;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.converter.DoctorConverter;
import com.lanbelor.bm.presentation.view.treatcenter.TreatCenterView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class TreatCenterPresenter extends ValueBinder<TreatCenterView> {

    /**
     * These are field injection points for the annotation framework; TreatCenterPresenterProvider
     * assigns both fields by hand instead.
     */
    @Bean(DoctorRepository.class)
    protected DoctorApi interactor;
    @Bean(DoctorConverter.class)
    protected Mapper<DoctorDto, IDoctorModel> converter;

    /**
     * A newly bound view is routed through attachView, so a subclass can change what happens on
     * binding by overriding that one method.
     */
    @Override
    protected void onValueChanged(TreatCenterView o) {
        attachView(o);
    }

    protected void attachView(TreatCenterView view) {
        value.onPullRefresh();
    }

    public void loadDoctors(boolean isPullRefresh) {
        // The page is derived from how many items the view already holds, its page limit and the
        // refresh flag; getPage decides the actual offset.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(value.getLoadedCount(), value.getPageLimit(), isPullRefresh);
        // A result that is null, has a code other than 1 or has an empty list emits nothing, so
        // showDoctors is skipped. finishRefreshing still runs, because doOnTerminate fires on both
        // completion and error, and errors are only logged.
        interactor.listDoctors(value.getTreatCenterId(), page)
                .filter(uniResult -> uniResult != null && 1 == uniResult.code)
                .map(ResultMapper.wrap(new UniResultMapper<>(converter)))
                .map(iDoctorModelUniResult -> iDoctorModelUniResult.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> {
                    // When isPullRefresh is false, the list is emptied on subscription. The same
                    // flag is then passed on to showDoctors.
                    if (!isPullRefresh) {
                        value.clearList();
                    }
                })
                .doOnTerminate(() -> value.finishRefreshing())
                .subscribe(list -> value.showDoctors(list, isPullRefresh), ErrorActions.logError());
    }
}
