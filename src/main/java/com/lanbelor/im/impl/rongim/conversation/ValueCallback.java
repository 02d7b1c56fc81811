/*
 * Callback with one method that receives a single untyped value.
 */
package com.lanbelor.im.impl.rongim.conversation;

public interface ValueCallback {
    void onValue(Object value);
}
