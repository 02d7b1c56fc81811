package com.lanbelor.bm.presentation.view.doctor;

public interface PaginatedView {
    void showLoading();

    void hideLoading();

    /**
     * Paging state is held by the view and read back through these getters.
     */
    int getPage();
    int getPageCount();
}
