/*
 * Loads pages of search results for a DiseaseCategoryView bound to this presenter and passes them
 * to the view. Binding the view calls its reload. loadSymptoms builds a Page from the view's
 * loaded count, page limit and refresh flag, then calls the repository's searchDoctors with the
 * view's keyword. It keeps responses with code 1 and maps their data through the injected mapper
 * before handing each result to showDiseases. The view held in value must be bound before loading.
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
import com.lanbelor.bm.data.lookup.SearchDataRepository;
import com.lanbelor.bm.domain.reference.ReferenceRecordApi;
import com.lanbelor.bm.presentation.model.mapper.basic.ModelDispatchMapper;
import com.lanbelor.bm.presentation.view.disease.DiseaseCategoryView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class SymptomListPresenter extends ValueBinder {

    @Bean(SearchDataRepository.class)
    protected ReferenceRecordApi repository;
    @Bean(ModelDispatchMapper.class)
    protected Mapper<Object, Object> mapper;

    @Override
    protected void onValueChanged(Object view) {
        // A bound object of any other type throws ClassCastException.
        onViewReady((DiseaseCategoryView) view);
    }

    protected void onViewReady(DiseaseCategoryView view) {
        ((DiseaseCategoryView) value).reload();
    }

    /**
     * With no empty filter or default value, a dropped response leaves the view untouched and an
     * empty page is shown as is; errors reach only logError. finishRefreshing is called before
     * onLoadStart because RxJava 1 runs the later doOnSubscribe first.
     */
    public void loadSymptoms(final boolean isRefresh) {
        // The fully qualified name picks the CommonUtils that has getPage over the imported one.
        final Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(((DiseaseCategoryView) value).getLoadedCount(),
                ((DiseaseCategoryView) value).getPageLimit(), isRefresh);

        // onLoadStart and finishRefreshing run at subscription, before any result arrives.
        repository
                .searchDoctors(((DiseaseCategoryView) value).getKeyword(), page)
                .filter(it -> it != null && 1 == it.code)
                .map(SymptomResultMapper.of(new UniResultMapper<>(mapper)))
                .map(it -> ((UniResult) it).data)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> ((DiseaseCategoryView) value).onLoadStart())
                .doOnSubscribe(() -> ((DiseaseCategoryView) value).finishRefreshing())
                .subscribe(it -> ((DiseaseCategoryView) value).showDiseases((List) CommonUtils.cast((Object) it), isRefresh),
                        ErrorActions.logError());
    }

}
