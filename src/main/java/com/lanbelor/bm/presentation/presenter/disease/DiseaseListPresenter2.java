/*
 * Loads pages of search results for a DiseaseEmptyView bound to this presenter and hands them back
 * to that view. Binding a view triggers its reload. loadDiseases builds a Page from the view's
 * loaded count and page limit, then queries the repository with the view's keyword. It keeps only
 * responses with code 1, maps their data through the injected mapper and delivers one list to
 * showDiseases. The view stored in value is the only shared state, and it must be bound before
 * loadDiseases runs, since every step casts it.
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
import com.lanbelor.bm.presentation.view.disease.DiseaseEmptyView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class DiseaseListPresenter2 extends ValueBinder {

    /**
     * DiseaseListPresenterBean overwrites both injected fields with instances built from a
     * Context.
     */
    @Bean(SearchDataRepository.class)
    protected ReferenceRecordApi repository;
    @Bean(ModelDispatchMapper.class)
    protected Mapper<Object, Object> mapper;

    @Override
    protected void onValueChanged(Object view) {
        // The cast means binding anything other than a DiseaseEmptyView throws ClassCastException.
        onViewReady((DiseaseEmptyView) view);
    }

    protected void onViewReady(DiseaseEmptyView view) {
        ((DiseaseEmptyView) value).reload();
    }

    /**
     * firstOrDefault makes showDiseases run once per call unless the source errors, in which case
     * only logError runs. Under RxJava 1 the later doOnSubscribe fires first, so finishRefreshing
     * is called before onLoadStart.
     */
    public void loadDiseases(final boolean isRefresh) {
        // getPage comes from a second CommonUtils class, so it is fully qualified; the imported
        // one supplies isNotEmptyCollection and cast.
        final Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(((DiseaseEmptyView) value).getLoadedCount(),
                ((DiseaseEmptyView) value).getPageLimit(), isRefresh);

        // The empty-collection filter must stay before firstOrDefault; a null response, a code
        // other than 1 or an empty page all fall through to the default list. onLoadStart and
        // finishRefreshing run at subscription, before any result arrives.
        repository
                .searchTreatCenters(((DiseaseEmptyView) value).getKeyword(), page)
                .filter(it -> it != null && 1 == it.code)
                .map(DiseaseResultMapper.of(new UniResultMapper<>(mapper)))
                .map(it -> ((UniResult) it).data)
                .filter(CommonUtils::isNotEmptyCollection)
                .firstOrDefault(new ArrayList<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> ((DiseaseEmptyView) value).onLoadStart())
                .doOnSubscribe(() -> ((DiseaseEmptyView) value).finishRefreshing())
                .subscribe(it -> ((DiseaseEmptyView) value).showDiseases((List) CommonUtils.cast((Object) it), isRefresh),
                        ErrorActions.logError());
    }

}
