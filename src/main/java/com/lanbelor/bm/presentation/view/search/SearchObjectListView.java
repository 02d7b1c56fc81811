/*
 * A search page view that receives untyped result objects and a hasMore flag.
 */
package com.lanbelor.bm.presentation.view.search;

import java.util.List;

public interface SearchObjectListView extends SearchPageView {
    void showObjects(List<Object> data,boolean hasMore);
}
