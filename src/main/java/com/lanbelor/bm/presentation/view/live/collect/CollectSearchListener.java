/*
 * Callback that receives a VideoCollectSearchParams whenever a search is submitted.
 */
package com.lanbelor.bm.presentation.view.live.collect;

import com.lanbelor.bm.data.entity.query.VideoCollectSearchParams;

public interface CollectSearchListener {

    void onSearch(VideoCollectSearchParams params);

}
