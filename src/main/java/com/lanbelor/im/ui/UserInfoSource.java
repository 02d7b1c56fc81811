package com.lanbelor.im.ui;

/**
 * Supplies a display title together with the target id it belongs to.
 */
public interface UserInfoSource {

    String getTitle();

    String getTargetId();
}
