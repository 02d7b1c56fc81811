package com.lanbelor.bm.presentation.view.components;

import android.content.Context;

/**
 * Popup bound to a specific Context (i.e. activity)
 */
public final class ContextBoundPopup extends AreaPickerPopup {
    private Context context;

    private ContextBoundPopup(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Builds a new popup on every call; no instance is shared or cached per context.
     */
    public static ContextBoundPopup getInstance(Context context) {
        return new ContextBoundPopup(context);
    }

    private void init() {
    }

    /**
     * Reset Context
     * @param context the new context
     */
    public void setContext(Context context) {
        // Replaces only the stored context; the popup keeps the context it was built with.
        this.context = context;
        init();
    }
}
