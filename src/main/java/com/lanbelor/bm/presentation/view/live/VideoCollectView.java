package com.lanbelor.bm.presentation.view.live;

import com.lanbelor.bm.data.entity.enums.VideoCollectStatus;
import com.lanbelor.bm.data.entity.query.VideoCollectSearchParams;
import com.lanbelor.bm.presentation.model.live.IVideoModel;

import java.util.List;

/**
 * Screen for collected videos; exposes keyword, collect status, search parameters and paging
 * values, plus the actions on each item.
 */
public interface VideoCollectView {
    String getKeyword();
    VideoCollectStatus getCollectStatus();
    void finishRefreshing();
    /**
     * replace true swaps the shown videos; false adds to them.
     */
    void showVideos(List<IVideoModel> videos,boolean replace);
    void setKeyword(String keyword);
    void loadMore();
    void reset();
    VideoCollectSearchParams getSearchParams();
    int getPage();
    int getPageSize();
    void onCollectClick();
    void onShareClick();
    void onLikeClick();
    void onCommentClick();
}
