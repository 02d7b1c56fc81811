package com.lanbelor.bm.presentation.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Bean class for current context bound [分享]框
 * 底部（可点击与点击背景隐藏）的通用分享框
 */
public final class ShareDialogBean extends ShareDialogController {
    private Context context;

    private ShareDialogBean(Context context) {
        this.context = context;
        init();
    }

    public static ShareDialogBean getInstance(Context context) {
        return new ShareDialogBean(context);
    }

    /**
     * The accessor the screens call; same as getInstance.
     */
    public static ShareDialogBean create(Context context) {
        return getInstance(context);
    }

    /**
     * Only an Activity context sets activity. Otherwise the previous value stays (null on a new
     * instance) and a warning is logged; attachTo then passes that value to shareHelper.
     */
    private void init() {
        if (context instanceof Activity)
            activity = ((Activity) context);
        else
            Log.w("ShareHelper_", "Due to Context class " + context.getClass().getSimpleName() +
                    ", the @RootContext Activity won't be populated");
    }

    /**
     * Reset Context
     *
     * @param context the new context
     */
    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
