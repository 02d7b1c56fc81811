/*
 * Plain event object that carries one integer code, set by its constructor.
 */
package com.bm.lib.common.android.data.entity.event;

public class WxPayEvent {
    public int code;

    public WxPayEvent(int code) {
        this.code = code;
    }
}
