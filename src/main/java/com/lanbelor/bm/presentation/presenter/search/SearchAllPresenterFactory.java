/*
 * Builds a SearchAllPresenter by hand: create takes a Context and fills the search repository and
 * record mapper from their Context-based factories. setContext replaces the Context and rebuilds
 * both.
 */
package com.lanbelor.bm.presentation.presenter.search;

import android.content.Context;

import com.lanbelor.bm.data.lookup.ContextSearchRepository;
import com.lanbelor.bm.presentation.model.mapper.basic.ContextRecordMapper;

public final class SearchAllPresenterFactory extends SearchAllPresenter {
  private Context context_;

  private SearchAllPresenterFactory(Context context) {
    // Assigned before initDependencies, which reads it.
    context_ = context;
    initDependencies();
  }

  public static SearchAllPresenterFactory create(Context context) {
    return new SearchAllPresenterFactory(context);
  }

  private void initDependencies() {
    searchService = ContextSearchRepository.create(context_);
    searchConverter = ContextRecordMapper.create(context_);
  }

  public void setContext(Context context) {
    context_ = context;
    initDependencies();
  }
}
