/*
 * Loads pages of search results into a DiseaseKeywordView. Binding triggers the view's reload, and
 * loadDiseases builds a Page from the view's loaded count, page limit and refresh flag. It then
 * queries searchHospitals with the keyword, maps code-1 responses through the injected
 * Object-typed mapper and passes the list back on the main thread.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.lookup.SearchDataRepository;
import com.lanbelor.bm.domain.reference.ReferenceRecordApi;
import com.lanbelor.bm.presentation.model.mapper.basic.ModelDispatchMapper;
import com.lanbelor.bm.presentation.view.disease.DiseaseKeywordView;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class PagedDiseasePresenter extends ValueBinder<DiseaseKeywordView> {

    @Bean(SearchDataRepository.class)
    protected ReferenceRecordApi pagedDiseaseRepository;
    @Bean(ModelDispatchMapper.class)
    protected Mapper<Object, Object> pagedDiseaseConverter;

    @Override
    protected void onValueChanged(DiseaseKeywordView bindValue) {
        value.reload();
    }

    public void loadDiseases(boolean isRefresh) {
        // The page comes from the view's current state, so a refresh and a load-more with the same
        // loaded count can ask for different pages.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(value.getLoadedCount(), value.getPageLimit(), isRefresh);
        // Null, non-1 or empty responses become an empty ArrayList through firstOrDefault. Both
        // doOnSubscribe actions run when the request starts, so finishRefreshing is called before
        // any data arrives.
        pagedDiseaseRepository.searchHospitals(value.getKeyword(), page)
                .filter(c -> null != c && 1 == c.code)
                .map(new UniResultMapper<>(pagedDiseaseConverter)::map)
                .map((c) -> c.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .firstOrDefault(new ArrayList<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.onLoadStart())
                .doOnSubscribe(() -> value.finishRefreshing())
                .subscribe((diseaseKeywordModels) -> {
                    // The same isRefresh that chose the page is passed on, so the view gets the
                    // flag matching this page.
                    value.showDiseases(CommonUtils.cast(diseaseKeywordModels), isRefresh);
                }, ErrorActions.logError());
    }
}
