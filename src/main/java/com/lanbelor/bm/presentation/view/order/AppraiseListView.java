/*
 * Paged appraisal-list screen contract: the show methods render loading, errors and appraisal
 * pages, and the getters expose the loaded count, page size and user id.
 */
package com.lanbelor.bm.presentation.view.order;

import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;

import java.util.List;

public interface AppraiseListView {

    public void showLoading();

    public void showError(String error);

    public void showAppraises(List<IServiceAppraiseModel> appraises,boolean isMore);

    public void refresh();

    public int getLoadedCount();
    public int getPageSize();
    public String getUid();

    public void finishRefreshing();

}
