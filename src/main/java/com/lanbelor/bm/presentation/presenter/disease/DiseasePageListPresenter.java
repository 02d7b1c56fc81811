/*
 * Fills a DiseaseCategoryListView. Binding the view triggers its reload, and loadDiseasePage then
 * queries searchTreatCenters with the view's keyword. It keeps code-1 responses, maps them through
 * the injected Object-typed mapper and passes the result to showCategories on the main thread.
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
import com.lanbelor.bm.presentation.view.disease.DiseaseCategoryListView;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Loads the list for the view's keyword (the disease name). It always uses a fresh default Page.
 */
@EBean
public class DiseasePageListPresenter extends ValueBinder<DiseaseCategoryListView> {

    /**
     * Protected so DiseasePageListPresenterFactory can overwrite both with Context-built
     * instances.
     */
    @Bean(SearchDataRepository.class)
    protected ReferenceRecordApi diseasePageRepository;
    @Bean(ModelDispatchMapper.class)
    protected Mapper<Object, Object> diseasePageConverter;

    @Override
    protected void onValueChanged(DiseaseCategoryListView bindValue) {
        // Binding a view makes it reload, which calls loadDiseasePage.
        value.reload();
    }

    public void loadDiseasePage() {
        // When the response is null or not code 1, or the mapped list is empty, firstOrDefault
        // emits a new empty ArrayList, so showCategories still runs and receives zero items.
        diseasePageRepository.searchTreatCenters(value.getKeyword(), new Page())
                .filter(c -> null != c && 1 == c.code)
                .map(new UniResultMapper<>(diseasePageConverter)::map)
                .map((c) -> c.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .firstOrDefault(new ArrayList<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe((diseaseKeywordModels) -> {
                    // The list comes out of an Object-typed mapper, hence the CommonUtils.cast
                    // before showCategories.
                    value.showCategories(CommonUtils.cast(diseaseKeywordModels));
                }, ErrorActions.logError());
    }
}
