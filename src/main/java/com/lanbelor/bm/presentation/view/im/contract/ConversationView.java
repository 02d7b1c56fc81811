package com.lanbelor.bm.presentation.view.im.contract;

import java.util.Date;

import rx.Observable;

/**
 * The order cover of a chat screen: server time for its countdown, and what the order's end
 * (rejected, cancelled, time used up) does to the cover.
 */
public interface ConversationView {

    Observable<Date> getCurrentTime();

    void onOrderRejected();

    void onOrderCancelled();

    void hideCover();

    void showRemaining();

    void hideCoverTemporarily();
}
