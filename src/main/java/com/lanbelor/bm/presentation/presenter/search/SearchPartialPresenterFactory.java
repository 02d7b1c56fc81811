/*
 * Builds a SearchPartialPresenter by hand: create takes a Context and builds the search repository
 * and the dispatching mapper from their Context-based factories. setContext replaces the Context
 * and rebuilds both fields.
 */
package com.lanbelor.bm.presentation.presenter.search;

import android.content.Context;

import com.lanbelor.bm.data.lookup.ContextSearchRepository;
import com.lanbelor.bm.presentation.model.mapper.basic.ContextModelDispatchMapper;

public final class SearchPartialPresenterFactory extends SearchPartialPresenter {
  private Context context_;

  private SearchPartialPresenterFactory(Context context) {
    // Must be set before initDependencies, which reads it.
    context_ = context;
    initDependencies();
  }

  public static SearchPartialPresenterFactory create(Context context) {
    return new SearchPartialPresenterFactory(context);
  }

  private void initDependencies() {
    searchService = ContextSearchRepository.create(context_);
    partialConverter = ContextModelDispatchMapper.create(context_);
  }

  public void setContext(Context context) {
    context_ = context;
    initDependencies();
  }
}
