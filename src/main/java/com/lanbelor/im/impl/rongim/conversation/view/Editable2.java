package com.lanbelor.im.impl.rongim.conversation.view;

/**
 * Lets a view report whether it can currently be edited.
 */
public interface Editable2 {

    boolean isEditable();

}
