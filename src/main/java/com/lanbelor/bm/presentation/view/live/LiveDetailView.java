package com.lanbelor.bm.presentation.view.live;

import java.util.Date;

/**
 * Screen for one live broadcast: title, start time, cover and live flag, plus start, stop,
 * refresh, end and back callbacks.
 */
public interface LiveDetailView {

    String getTitle();
    void setStartTime(Date startTime);
    void setTitle(String title);
    void setLive(boolean isLive);
    String getCoverImage();
    void setCoverImage(String coverImage);

    void onStart();
    void onStop();
    void onRefresh();

    void onEnd();
    void onBack();

}
