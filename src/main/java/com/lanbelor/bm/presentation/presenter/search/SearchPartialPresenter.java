/*
 * Runs a keyword search in one category (medicine, hospital, doctor, disease or treat center) for
 * a SearchObjectListView. refresh checks connectivity and calls loadPartial, which picks the
 * matching repository query from the view's search type, turns a null or failed response into a
 * TipsException, converts the data through partialConverter and hands a list of Object to
 * showObjects. Because the five queries return different types, the pipeline uses a raw Observable
 * and an Object-typed mapper and casts to a list. TipsException messages are shown to the user;
 * all errors are logged.
 */
package com.lanbelor.bm.presentation.presenter.search;


import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.BmApplication;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.lookup.SearchDataRepository;
import com.lanbelor.bm.domain.reference.ReferenceRecordApi;
import com.lanbelor.bm.presentation.model.mapper.basic.ModelDispatchMapper;
import com.lanbelor.bm.presentation.view.search.SearchObjectListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.functions.Func1;

@EBean
public class SearchPartialPresenter extends ValueBinder<SearchObjectListView> {

    @Bean(SearchDataRepository.class)
    protected ReferenceRecordApi searchService;

    /**
     * Typed Object to Object so one mapper can handle the results of all five search kinds.
     */
    @Bean(ModelDispatchMapper.class)
    protected Mapper<Object, Object> partialConverter;

    /**
     * Besides the annotation, connectivity is checked here; offline, nothing is loaded and the
     * view gets no start or finish call.
     */
    @NetWorkRequire
    public void refresh(final boolean append) {
        // Loads only while a network connection is available
        if (AppUtils.checkNetwork(BmApplication.instance)) {
            loadPartial(append);
        }
    }

    @Override
    protected void onValueChanged(SearchObjectListView view) {
        bindPartialView(view);
    }

    /**
     * Binding starts no search; results come only from refresh.
     */
    protected void bindPartialView(SearchObjectListView view) {
    }

    private void loadPartial(final boolean append) {
        // The page is taken from the view's loaded count, its page limit and the append flag.
        Page page = CommonUtils.getPage(value.getLoadedCount(), value.getPageLimit(), append);
        // Remains null for any search type outside the five cases below.
        Observable observable = null;
        switch (value.getSearchType()) {
            case MEDICINE:
                observable = searchService.searchMedicines(value.getKeyword(), page);
                break;
            case HOSPITAL:
                observable = searchService.searchHospitals(value.getKeyword(), page);
                break;
            case DOCTOR:
                observable = searchService.searchDoctors(value.getKeyword(), page);
                break;
            case DISEASE:
                observable = searchService.searchDiseases(value.getKeyword(), page);
                break;
            case TREAT_CENTER:
                observable = searchService.searchTreatCenters(value.getKeyword(), page);
                break;
            default:
        }
        // Unhandled types return before onLoadStart, so the view gets no start or finish signal.
        if (observable == null) {
            return;
        }
        // The explicit Func1 cast gives the lambda its types, since the raw Observable carries no
        // element type. A null response or a code other than 1 becomes a TipsException, ending the
        // stream with an error instead of data.
        Observable<UniResult> checkedObservable = observable.map((Func1<UniResult, UniResult>) result -> {
            if (result == null) {
                throw new TipsException("获取数据错误, 请稍候重试");
            } else if (1 != result.code) {
                throw new TipsException(result.message);
            }
            return result;
        });
        checkedObservable
                .map(new UniResultMapper<>(partialConverter)::map)
                .map(result -> (List<Object>)result.data)
                .map(temp -> (temp == null) ? new ArrayList<Object>() : temp)
                .compose(SchedulerTransformers.<List<Object>>ioToMainThread())
                .doOnError(throwable -> {
                    // Only TipsException messages reach the user; other errors are only logged.
                    if (throwable instanceof TipsException) {
                        value.showMessage(((TipsException) throwable).getMessage());
                    }
                })
                .doOnSubscribe(() -> value.onLoadStart())
                .doOnTerminate(() -> value.finishRefreshing())
                .subscribe(models -> value.showObjects(models, append), ErrorActions.logError());
    }
}
