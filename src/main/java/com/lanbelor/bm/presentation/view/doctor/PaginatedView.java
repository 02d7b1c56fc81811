/*
 * Contract for a paged list: reports loaded count and page size, refreshes and shows loading.
 */
package com.lanbelor.bm.presentation.view.doctor;

public interface PaginatedView {
    void showLoading();

    void refresh();

    int getLoadedCount();
    int getPageSize();
}
