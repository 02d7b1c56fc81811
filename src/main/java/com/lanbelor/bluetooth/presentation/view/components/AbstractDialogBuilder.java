/*
 * Builds one AlertDialog and reuses it. The first create call builds the dialog and passes it once
 * to onDialogCreated. Every later create or show call shows that same dialog again.
 */
package com.lanbelor.bluetooth.presentation.view.components;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.FrameLayout;

public abstract class AbstractDialogBuilder extends AlertDialog.Builder {


    protected AlertDialog dialog = null;

    public AbstractDialogBuilder(Context context) {
        super(context);
    }

    /**
     * 只创建一次
     */
    @Override
    public AlertDialog create() {
        if (dialog == null) {
            dialog = super.create();
            onDialogCreated(dialog);
        }
        dialog.show();
        // This lookup runs after show. When the custom frame is found, its parent's background is
        // made transparent.
        FrameLayout parent = (FrameLayout) dialog.findViewById(android.R.id.custom);
        if (parent != null) {
            FrameLayout parentView = (FrameLayout) parent.getParent();
            parentView.setBackgroundResource(android.R.color.transparent);

        }

        return dialog;
    }

    @Override
    public AlertDialog show() {
        return create();
    }

    public abstract void onDialogCreated(AlertDialog dialog);

}
