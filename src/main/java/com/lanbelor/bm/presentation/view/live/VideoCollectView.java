package com.lanbelor.bm.presentation.view.live;

import com.lanbelor.bm.data.entity.enums.VideoCollectStatus;
import com.lanbelor.bm.data.entity.query.VideoCollectSearchParams;
import com.lanbelor.bm.presentation.model.live.IVideoModel;

import java.util.List;

/**
 * Screen for collected videos; exposes the user id, collect status, search parameters and paging
 * values, plus the progress and results of the actions on each item.
 */
public interface VideoCollectView {
    String getUid();
    VideoCollectStatus getCollectStatus();
    void finishRefreshing();
    /**
     * append true adds to the shown videos; false replaces them.
     */
    void showVideos(List<IVideoModel> videos,boolean append);
    void showMessage(String message);
    void refresh();
    void showLoading();
    VideoCollectSearchParams getSearchParams();
    int getLoadedCount();
    int getPageSize();
    void onLiked();
    void onShared();
    void showProgress();
    void hideProgress();
}
