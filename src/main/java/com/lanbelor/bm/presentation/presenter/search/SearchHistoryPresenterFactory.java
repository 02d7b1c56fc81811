/*
 * Builds a SearchHistoryPresenter by hand, taking the history store from
 * SearchHistoryStoreSingleton for the given Context; setContext fetches the store again for a new
 * Context.
 */
package com.lanbelor.bm.presentation.presenter.search;

import android.content.Context;

import com.lanbelor.bm.presentation.geo.SearchHistoryStoreSingleton;

public final class SearchHistoryPresenterFactory extends SearchHistoryPresenter {
  private Context context_;

  private SearchHistoryPresenterFactory(Context context) {
    // Set before initDependencies, which reads it.
    context_ = context;
    initDependencies();
  }

  public static SearchHistoryPresenterFactory create(Context context) {
    return new SearchHistoryPresenterFactory(context);
  }

  private void initDependencies() {
    historyService = SearchHistoryStoreSingleton.getInstance(context_);
  }

  public void setContext(Context context) {
    context_ = context;
    initDependencies();
  }
}
