package com.lanbelor.bm.presentation.view.live;

import com.lanbelor.bm.presentation.model.live.IVideoModel;

import java.util.List;

/**
 * Screen that shows videos filtered by the title and category it reports.
 */
public interface VideoListView {
    /** 显示视频列表 **/
    void showVideos(List<IVideoModel> videos);
    /** 获取视频标题 **/
    String getVideoTitle();
    /** 获取视频类别 **/
    String getCategory();
    /** 刷新列表 **/
    void refresh();
}
