package com.lanbelor.bm.presentation.view.live;

import java.util.Date;

/**
 * Screen for one live broadcast: broadcast id, user id, start time and live flag, plus progress,
 * error, like-counted, appointment-success, end and back callbacks.
 */
public interface LiveDetailView {

    String getBroadcastId();
    void setStartTime(Date startTime);
    void showProgress(String message);
    void setLive(boolean isLive);
    String getUid();
    void showError(String message);

    void hideProgress();
    void increaseZan();
    void onAppointmentSuccess();

    void onEnd();
    void onBack();

}
