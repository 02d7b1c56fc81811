package com.lanbelor.bm.presentation.view.mine;

import com.lanbelor.bm.presentation.model.ICreditCardModel;

import java.util.List;

/**
 * Card list with refresh and paging, and the withdrawal submit. showCards receives a flag that is
 * true for an appended page, and disableLoadMore turns paging off after a short or empty page.
 */
public interface CreditCardListView {
    void refresh();
    void showSubmitProgress();
    void enablePush();
    void showError(String msg);
    void showCards(List<ICreditCardModel> cards, boolean refreshed);
    void hideSubmitProgress();
    void onWithdrawSuccess();
    int getCardCount();
    String getUid();
    void disableLoadMore();
    void finishRefreshing();
}
