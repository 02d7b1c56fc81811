/*
 * Loads pages of treatment centers into a DiseaseRetryView. Binding triggers the view's reload.
 * loadTreatCenters builds a Page from the view's loaded count, page limit and refresh flag. It
 * queries the repository with the keyword and filter data, converts code-1 responses and delivers
 * them on the main thread.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.disease.DiseaseRepositoryImpl;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.repository.disease.DiseaseRepository;
import com.lanbelor.bm.presentation.model.ITreatCenterModel;
import com.lanbelor.bm.presentation.model.converter.TreatCenterConverter;
import com.lanbelor.bm.presentation.view.disease.DiseaseRetryView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class TreatCenterListPresenter extends ValueBinder<DiseaseRetryView> {

    /**
     * Protected and typed by interface, so another implementation can be assigned after injection.
     */
    @Bean(DiseaseRepositoryImpl.class)
    protected DiseaseRepository treatCenterRepository;
    @Bean(TreatCenterConverter.class)
    protected Mapper<Consultation, ITreatCenterModel> treatCenterConverter;

    @Override
    protected void onValueChanged(DiseaseRetryView bindValue) {
        // Binding a view makes it reload at once.
        value.reload();
    }

    public void loadTreatCenters(boolean isRefresh) {
        // The page depends on the view's loaded count at call time, so the count must be current
        // before a load-more.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(value.getLoadedCount(), value.getPageLimit(), isRefresh);
        // There is neither an emptiness filter nor a firstOrDefault here. A null or non-1 response
        // emits nothing and showDiseases is skipped, but a code-1 response with an empty list
        // still reaches the view. Both doOnSubscribe actions fire at subscription, before any data
        // arrives.
        treatCenterRepository.loadTreatCenters(value.getKeyword(), value.getFilterData(), page)
                .filter((c) -> (null != c && 1 == c.code))
                .map(new UniResultMapper<>(treatCenterConverter)::map)
                .map((c) -> c.data)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.onLoadStart())
                .doOnSubscribe(() -> value.finishRefreshing())
                .subscribe((diseaseKeywordModels) -> {
                    // The converted list is cast for showDiseases, along with the isRefresh flag
                    // that chose the page.
                    value.showDiseases(CommonUtils.cast(diseaseKeywordModels), isRefresh);
                }, ErrorActions.logError());
    }
}
