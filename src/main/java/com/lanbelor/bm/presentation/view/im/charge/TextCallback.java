/*
 * A single-method hook that receives a piece of text to act on.
 */
package com.lanbelor.bm.presentation.view.im.charge;

public interface TextCallback {
    void handle(String text);
}
