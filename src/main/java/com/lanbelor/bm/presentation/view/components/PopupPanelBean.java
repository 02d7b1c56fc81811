package com.lanbelor.bm.presentation.view.components;

import android.content.Context;

/**
 * Popup bound to a specific Context (i.e. activity)
 */
public final class PopupPanelBean extends PopupWindowPanel {
    private Context context;

    /**
     * Uses the no-argument PopupWindowPanel setup; attachTo must still be called before use.
     */
    private PopupPanelBean(Context context) {
        this.context = context;
        init();
    }

    /**
     * Returns a new instance on each call; none is shared.
     */
    public static PopupPanelBean getInstance(Context context) {
        return new PopupPanelBean(context);
    }

    private void init() {
    }

    /**
     * Reset Context
     * @param context the new context
     */
    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
