/*
 * Two no-argument callbacks, onShow and onHide, with no return value.
 */
package com.lanbelor.im.ui;

public interface Lifecycle {

    void onShow();

    void onHide();

}
