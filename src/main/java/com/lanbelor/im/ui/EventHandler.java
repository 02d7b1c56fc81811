/*
 * Two event callbacks, one without data and one carrying a string.
 */
package com.lanbelor.im.ui;

public interface EventHandler {

    void onTrigger();

    void onTriggerWith(String t);
}
