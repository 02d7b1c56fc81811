/*
 * Contract for an object that supplies a title string for its page.
 */
package com.bm.lib.common.android.presentation.callback;

public interface PageTitled {

    String  pageTitle();
}
