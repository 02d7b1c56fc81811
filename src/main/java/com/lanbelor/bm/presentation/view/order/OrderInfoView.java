package com.lanbelor.bm.presentation.view.order;

/**
 * Order screen whose title can be read and changed, plus paging getters and loading control.
 */
public interface OrderInfoView {
    public String getTitle();

    public void setTitle(String title);

    public String getOrderNo();

    public String getStatusText();

    public int getPageIndex();
    public int getPageSize();
    public int getTotalCount();
    public void showLoading();
    public void hideLoading();
    public void refresh();
}
