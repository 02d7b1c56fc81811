package com.lanbelor.bm.presentation.view.mine;

import com.lanbelor.bm.presentation.model.ICreditCardModel;

import java.util.List;

/**
 * Card list with refresh and paging. showCards receives a refreshed flag, and showEmpty covers the
 * no-card case.
 */
public interface CreditCardListView {
    void showLoading();
    void hideLoading();
    void enablePush();
    void showError(String msg);
    void showCards(List<ICreditCardModel> cards, boolean refreshed);
    void refreshCards();
    void loadMore();
    int getCardCount();
    String getCurrentCardId();
    void showEmpty();
    void finishRefreshing();
}
