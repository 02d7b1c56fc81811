/*
 * Loads pages of recommended treat centers for a RecommendPageView and passes the converted models
 * back to it. fetchTreatCenters chooses a hospital-scoped, category-scoped or status-based
 * repository query from the view's state, then refresh drops any response that is null or carries
 * a code other than 1, converts the rest through treatCenterConverter and delivers the list after
 * switching schedulers. The view both supplies the query inputs (keyword, status, category, paging
 * counts, query params) and receives the load start, item and finish calls.
 */
package com.lanbelor.bm.presentation.presenter.recommend;


import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.enums.SubordinationType;
import com.lanbelor.bm.data.recommendation.RecommendationDataRepository;
import com.lanbelor.bm.domain.hospital.HospitalApi;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.presentation.model.ITreatCenterModel;
import com.lanbelor.bm.presentation.model.converter.TreatCenterConverter;
import com.lanbelor.bm.presentation.view.recommend.RecommendPageView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class TreatCenterListPresenter extends ValueBinder<RecommendPageView> {

    /**
     * Answers all three treat-center queries; the annotation names the injected implementation.
     */
    @Bean(RecommendationDataRepository.class)
    protected HospitalApi treatCenterUseCase;

    @Bean(TreatCenterConverter.class)
    protected Mapper<Consultation, ITreatCenterModel> treatCenterConverter;

    @Override
    protected void onValueChanged(RecommendPageView view) {
        bindTreatCenterView(view);
    }

    protected void bindTreatCenterView(RecommendPageView view) {
        // Binding only tells the view to refresh; loading is not started from here directly.
        value.refresh();
    }

    public void refresh(final boolean append) {
        // Responses failing the code check vanish without a message: showItems is skipped but
        // finishRefreshing still runs on termination. Any error goes only to the log.
        fetchTreatCenters(append)
                .filter(result -> (result != null && 1 == result.code))
                .map(new UniResultMapper<>(treatCenterConverter)::map)
                .map(result -> result.data)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.onLoadStart())
                .doOnTerminate(() -> value.finishRefreshing())
                .subscribe(models -> value.showItems(CommonUtils.cast(models), append), ErrorActions.logError());
    }

    private Observable<UniResult<Consultation>> fetchTreatCenters(boolean append) {
        // Paging uses the view's loaded count, its page size and the append flag.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(value.getLoadedCount(), value.getPageSize(), append);

        Observable<UniResult<Consultation>> idList;
        if (value.getSubordinationType() == SubordinationType.HOSPITAL) {
            ServiceCategory category = value.getServiceCategory();

            // Without a chosen category, null is sent as the category id.
            idList = treatCenterUseCase.recommendTreatCenterUnderHospital(value.getKeyword(),
                    category == null ? null : category.id, value.getQueryParams(), page);
        } else {

            idList = treatCenterUseCase.recommendTreatCenter(value.getStatus(), page, value.getQueryParams());

            ServiceCategory category = value.getServiceCategory();
            // When a category is set, its query replaces the status-based one, so the view's
            // status is then ignored.
            if (category != null) {
                idList = treatCenterUseCase.recommendTreatCenterWithServiceCategory(category.id, page, value.getQueryParams());
            }
        }
        return idList;
    }
}
