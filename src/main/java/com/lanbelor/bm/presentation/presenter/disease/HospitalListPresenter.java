/*
 * Loads pages of recommended hospitals for a DiseaseResultView bound to this presenter and shows
 * them in that view. Binding the view calls its reload. loadHospitals builds a Page from the
 * view's loaded count, page limit and refresh flag, then asks the repository for hospitals by the
 * view's keyword and area name. It keeps responses with code 1, maps their data from HospitalDto
 * to IHospitalModel and delivers one list to showDiseases. The view held in value is the only
 * shared state and must be bound before loading.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.recommendation.RecommendationDataRepository;
import com.lanbelor.bm.domain.hospital.HospitalApi;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.converter.HospitalConverter;
import com.lanbelor.bm.presentation.view.disease.DiseaseResultView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class HospitalListPresenter extends ValueBinder {

    @Bean(RecommendationDataRepository.class)
    protected HospitalApi repository;
    /**
     * The result is adapted through the same DiseaseResultMapper used for disease results.
     */
    @Bean(HospitalConverter.class)
    protected Mapper<HospitalDto, IHospitalModel> mapper;

    @Override
    protected void onValueChanged(Object view) {
        // Binding anything other than a DiseaseResultView throws ClassCastException.
        onViewReady((DiseaseResultView) view);
    }

    protected void onViewReady(DiseaseResultView view) {
        ((DiseaseResultView) value).reload();
    }

    /**
     * On failure, showError runs, then finishRefreshing, then the logError handler. On success,
     * showDiseases receives the single list first, and finishRefreshing follows at completion. No
     * onLoadStart call is made here.
     */
    public void loadHospitals(final boolean isRefresh) {
        // getPage belongs to a second CommonUtils, so its full name avoids a clash with the
        // imported one.
        final Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(((DiseaseResultView) value).getLoadedCount(),
                ((DiseaseResultView) value).getPageLimit(), isRefresh);


        // The empty-collection filter must stay before firstOrDefault, so a null response, a code
        // other than 1 or an empty page all become the default list. showError runs on an
        // error and finishRefreshing runs when loading ends.
        repository
                .diseaseRecommendHospital(((DiseaseResultView) value).getKeyword(),
                        ((DiseaseResultView) value).getAreaName(), page)
                .filter(it -> it != null && 1 == it.code)
                .map(DiseaseResultMapper.of(new UniResultMapper<>(mapper)))
                .map(it -> ((UniResult) it).data)
                .filter(CommonUtils::isNotEmptyCollection)
                .firstOrDefault(new ArrayList<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnError(e -> ((DiseaseResultView) value).showError())
                .doOnTerminate(() -> ((DiseaseResultView) value).finishRefreshing())
                .subscribe(it -> ((DiseaseResultView) value).showDiseases((List) CommonUtils.cast((Object) it), isRefresh),
                        ErrorActions.logError());
    }

}
