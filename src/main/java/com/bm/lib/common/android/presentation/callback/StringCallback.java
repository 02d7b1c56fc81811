/*
 * Listener for text changes, clears, submissions and failures, each passing the relevant text.
 */
package com.bm.lib.common.android.presentation.callback;

public interface StringCallback {

    void onTextChanged(String text);

    void onTextCleared(String text);
    void onTextSubmitted(String text);

    void onTextFailed(String failedText);
}
