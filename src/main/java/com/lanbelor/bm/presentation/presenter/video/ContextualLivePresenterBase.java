/*
 * Builds a LivePresenterBase bound to an Android Context, only through newInstance since the
 * constructor is private; setContext stores a new context and reruns initBindings, as construction
 * does.
 */
package com.lanbelor.bm.presentation.presenter.video;

import android.content.Context;

public final class ContextualLivePresenterBase extends LivePresenterBase {
    private Context context;

    private ContextualLivePresenterBase(Context context){
        this.context = context;
        this.initBindings();
    }

    public static ContextualLivePresenterBase newInstance(Context context){
        return new ContextualLivePresenterBase(context);
    }

    private void initBindings(){

    }

    public void setContext(Context context) {
        this.context = context;
        this.initBindings();
    }
}
