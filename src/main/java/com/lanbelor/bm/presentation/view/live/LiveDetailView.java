package com.lanbelor.bm.presentation.view.live;

import java.util.Date;

/**
 * Screen for one live broadcast: broadcast id, user id, start time and appointed flag, plus
 * progress, error, like-counted and appointment-success callbacks, and the zan lock and no-op run
 * around the appointment check.
 */
public interface LiveDetailView {

    String getBroadcastId();
    void setStartTime(Date startTime);
    void showProgress(String message);
    void setAppointed(boolean appointed);
    String getUid();
    void showError(String message);

    void hideProgress();
    void increaseZan();
    void onAppointmentSuccess();

    void disableZanClick();
    void onNoop();

}
