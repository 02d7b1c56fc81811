package com.lanbelor.im.impl.rongim.conversation.view;

/**
 * Lets a view handle a back press first; true means it consumed it.
 */
public interface Editable2 {

    boolean handleBackPressed();

}
