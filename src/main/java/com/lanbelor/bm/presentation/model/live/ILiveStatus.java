package com.lanbelor.bm.presentation.model.live;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * 直播状态
 *
 */

public interface ILiveStatus {

    /**
     * 获取直播状态
     *
     * @return 直播状态
     */
    int getStatus();

    /**
     * 获取直播状态文本描述
     *
     * @return 直播状态文本
     */
    RxProperty<String> getStatusText();

    /**
     * 直播状态是否有效
     *
     * @return 直播状态是否有效
     */
    RxProperty<Boolean> isStatusActive();

    /**
     * 线上状态
     */
    int STATUS_ONLINE = 0;

    /**
     * 线下状态
     */
    int STATUS_OFFLINE = STATUS_ONLINE + 1;

    /**
     * 回放状态
     */
    int STATUS_PLAYBACK = STATUS_OFFLINE + 1;
}
