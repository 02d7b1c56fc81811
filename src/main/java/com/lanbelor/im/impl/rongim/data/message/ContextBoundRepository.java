/*
 * Adds an Android Context to the message repository. Instances come only from create, and both
 * creation and setContext store the context before calling init.
 */
package com.lanbelor.im.impl.rongim.data.message;

import android.content.Context;

/**
 * 带上下文的消息仓库
 */
public final class ContextBoundRepository extends RongMessageRepository {

    private Context context;

    private ContextBoundRepository(Context context) {
        this.context = context;
        init();
    }

    public static ContextBoundRepository create(Context context) {
        return new ContextBoundRepository(context);
    }

    private void init() {

    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }

}
