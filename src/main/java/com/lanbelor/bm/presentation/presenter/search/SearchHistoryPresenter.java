/*
 * Shows stored search history in a SearchItemListView and forwards add and clear requests to a
 * SearchHistoryStore. Binding a view subscribes to the store's history observable, replacing any
 * earlier subscription, and passes each emission to showItems; unsubscribe ends that subscription.
 */
package com.lanbelor.bm.presentation.presenter.search;


import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.presentation.geo.SearchHistoryStore;
import com.lanbelor.bm.presentation.view.search.SearchItemListView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Subscription;

@EBean
public class SearchHistoryPresenter extends ValueBinder<SearchItemListView> {

    @Bean
    protected SearchHistoryStore historyService;

    /**
     * Kept so a rebind or unsubscribe can end the previous history stream.
     */
    private Subscription historySubscription;

    @Override
    protected void onValueChanged(SearchItemListView view) {
        bindHistoryView(view);
    }

    protected void bindHistoryView(SearchItemListView view) {
        loadHistory();
    }

    private void loadHistory() {
        // History needs no network load, so the refresh indicator is closed immediately.
        value.finishRefreshing();
        // Ending the old subscription first keeps a single live listener, so a rebound view does
        // not receive items from two streams.
        CommonUtils.unsubscribe(historySubscription);
        historySubscription = historyService.getHistoryObservable().compose(SchedulerTransformers.ioToMainThread())
                .subscribe(strings -> value.showItems(strings), ErrorActions.logError());
    }

    public void addHistory(String history) {
        // Delegates to the store; this presenter triggers no reload afterwards.
        historyService.addHistory(history);
    }

    public void clearHistory() {
        historyService.clearHistory();
    }

    public void unsubscribe() {
        CommonUtils.unsubscribe(historySubscription);
    }
}
