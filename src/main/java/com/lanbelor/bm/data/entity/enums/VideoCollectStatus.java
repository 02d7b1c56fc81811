/*
 * Video list filters for collected, commented and awaiting-comment videos, keyed by int code 1 to
 * 3.
 */
package com.lanbelor.bm.data.entity.enums;

/**
 * 视频收藏/留言状态
 */

public enum VideoCollectStatus {
    COLLECT(1, "我收藏的"),COMMENT(2, "我留言的"),WAIT_COMMENT(3,"待留言的");

    public final int code;
    /** 描述 */
    public final String desc;

    VideoCollectStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns null for any code other than 1, 2 or 3.
     */
    public static VideoCollectStatus from(int code) {
        for (VideoCollectStatus state : VideoCollectStatus.values()) {
            if (state.code == code) {
                return state;
            }
        }
        return null;
    }
}
