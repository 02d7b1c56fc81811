/*
 * Loads search results into a DiseaseResultsView. Binding a view makes it reload, and
 * loadDiseaseList searches with the view's keyword and a new default Page. It converts code-1
 * responses with the injected Object-typed mapper and hands the list to the view on the main
 * thread.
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
import com.lanbelor.bm.presentation.view.disease.DiseaseResultsView;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class DiseaseListPresenter extends ValueBinder<DiseaseResultsView> {
    /**
     * Protected so DiseaseListPresenterFactory can replace these injected beans with Context-built
     * ones.
     */
    @Bean(SearchDataRepository.class)
    protected ReferenceRecordApi diseaseListRepository;
    @Bean(ModelDispatchMapper.class)
    protected Mapper<Object, Object> diseaseListConverter;

    @Override
    protected void onValueChanged(DiseaseResultsView bindValue) {
        // Binding a view makes it reload, which calls loadDiseaseList.
        value.reload();
    }

    public void loadDiseaseList() {
        // A null response, a code other than 1 or an empty converted list all end in
        // firstOrDefault emitting a new empty ArrayList, so the view is told to show an empty list
        // instead of keeping old rows.
        diseaseListRepository.searchDoctors(value.getKeyword(), new Page())
                .filter(c -> null != c && 1 == c.code)
                .map(new UniResultMapper<>(diseaseListConverter)::map)
                .map((c) -> c.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .firstOrDefault(new ArrayList<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe((diseaseKeywordModels) -> {
                    // The mapper is typed Object to Object, so the list goes through
                    // CommonUtils.cast before it reaches showDiseases.
                    value.showDiseases(CommonUtils.cast(diseaseKeywordModels));
                }, ErrorActions.logError());
    }
}
