/*
 * One-method source that returns a String each time it is asked.
 */
package com.lanbelor.im.ui;

public interface TextSupplier {

    String getText();
}
