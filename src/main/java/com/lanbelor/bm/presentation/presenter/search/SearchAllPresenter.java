/*
 * Runs a combined keyword search for a SearchModelListView. refresh checks connectivity and calls
 * loadAll, which proceeds only when the view's search type is ALL; it pages from the view's loaded
 * count and page limit, turns a bad response into a TipsException, maps the page through
 * searchConverter and passes a list of ListState to showResults. TipsException messages are shown
 * to the user, while every error is also logged by the subscriber.
 */
package com.lanbelor.bm.presentation.presenter.search;


import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.BmApplication;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.lookup.SearchDataRepository;
import com.lanbelor.bm.domain.reference.ReferenceRecordApi;
import com.lanbelor.bm.domain.model.page.ListPage;
import com.lanbelor.bm.presentation.model.common.ListState;
import com.lanbelor.bm.presentation.model.mapper.basic.RecordMapper;
import com.lanbelor.bm.presentation.view.search.SearchModelListView;
import com.lanbelor.bm.presentation.view.search.SearchableView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class SearchAllPresenter extends ValueBinder<SearchModelListView>  {

    @Bean(SearchDataRepository.class)
    protected ReferenceRecordApi searchService;

    /**
     * Converts the search response page into the ListState items the view shows.
     */
    @Bean(RecordMapper.class)
    protected Mapper<ListPage, ListState> searchConverter;

    /**
     * Besides the annotation, the method checks the network itself; when offline nothing runs, so
     * the view gets neither a load start nor a finish call.
     */
    @NetWorkRequire
    public void refresh(final boolean append){
        // Loads only while a network connection is available
        if (AppUtils.checkNetwork(BmApplication.instance)) {
            loadAll(append);
        }
    }

    @Override
    protected void onValueChanged(SearchModelListView view) {
        bindSearchView(view);
    }

    /**
     * Binding starts no search; results appear only after refresh is called.
     */
    protected void bindSearchView(SearchModelListView view) {
    }

    private void loadAll(final boolean append) {
        // Any other search type leaves this presenter idle.
        if(SearchableView.SearchType.ALL == value.getSearchType()){
            Page page = CommonUtils.getPage(value.getLoadedCount(), value.getPageLimit(), append);
            searchService.searchAll(value.getKeyword(), page)
                    .map(result -> {
                        // A null response raises a TipsException with a fixed retry message, and a
                        // code other than 1 raises one with the server's message; unlike a filter,
                        // both reach doOnError below and end the stream with an error.
                        if (result == null) {
                            throw new TipsException("获取数据错误, 请稍候重试");
                        } else if (1 != result.code) {
                            throw new TipsException(result.message);
                        }
                        return result;
                    })
                    .map(new UniResultMapper<>(searchConverter)::map)
                    .map(result -> result.data)
                    .map(temp -> (temp == null) ? new ArrayList<ListState>() : temp)
                    .compose(SchedulerTransformers.<List<ListState>>ioToMainThread())
                    .doOnError(throwable -> {
                        // Only TipsException messages are shown; other errors are just logged by
                        // the subscriber.
                        if (throwable instanceof TipsException) {
                            value.showMessage(((TipsException) throwable).getMessage());
                        }
                    })
                    .doOnSubscribe(() -> value.onLoadStart())
                    .doOnTerminate(() -> value.finishRefreshing())
                    .subscribe(models -> value.showResults(models, append), ErrorActions.logError());
        }
    }
}
