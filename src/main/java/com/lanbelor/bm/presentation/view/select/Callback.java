/*
 * A single-method callback that hands back one result of type T.
 */
package com.lanbelor.bm.presentation.view.select;

public interface Callback<T> {
    public void onResult(T result);
}
