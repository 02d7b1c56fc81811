package com.lanbelor.bm.presentation.view.live;

import java.util.Date;

/**
 * Screen for one live broadcast: title, start time, cover and live flag, plus hide-progress,
 * like-counted, refresh, end and back callbacks.
 */
public interface LiveDetailView {

    String getBroadcastTitle();
    void setStartTime(Date startTime);
    void setTitle(String title);
    void setLive(boolean isLive);
    String getCoverImage();
    void setCoverImage(String coverImage);

    void hideProgress();
    void increaseZan();
    void onRefresh();

    void onEnd();
    void onBack();

}
