/*
 * A paged-list contract like AppraiseListView, except that showItems takes an untyped
 * List<Object>, so the screen has to check each item's type itself.
 */
package com.lanbelor.bm.presentation.view.order;

import java.util.List;

public interface GenericListView {

    public void showLoading();

    public void showError(String error);

    public void showItems(List<Object> items,boolean isMore);

    public void refresh();

    public int getLoadedCount();
    public int getPageSize();
    public String getUid();

    public void finishRefreshing();

}
