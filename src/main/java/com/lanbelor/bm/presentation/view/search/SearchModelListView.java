/*
 * A search page view that receives ListState results and a hasMore flag.
 */
package com.lanbelor.bm.presentation.view.search;

import com.lanbelor.bm.presentation.model.common.ListState;

import java.util.List;

public interface SearchModelListView extends SearchPageView {
    void showResults(List<ListState> data,boolean hasMore);

}
