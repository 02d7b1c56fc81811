/*
 * Receives one value of type T through accept.
 */
package com.lanbelor.bm.presentation.callback;

public interface ValueCallback<T> {

	void accept(T value);
}
