/*
 * Takes a TextSupplier, the object that yields text through getText.
 */
package com.lanbelor.im.ui;

public interface SourceConsumer {

    public abstract void accept(TextSupplier source);

}
