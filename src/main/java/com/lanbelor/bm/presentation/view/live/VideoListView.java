package com.lanbelor.bm.presentation.view.live;

import com.lanbelor.bm.presentation.model.live.IVideoModel;

import java.util.List;

/**
 * Screen that shows the videos of the category it reports, for the user it reports.
 */
public interface VideoListView {
    /** 显示视频列表 **/
    void showVideos(List<IVideoModel> videos);
    /** 获取视频类别 **/
    String getCategory();
    /** 获取用户ID **/
    String getUid();
    /** 刷新列表 **/
    void refresh();
}
