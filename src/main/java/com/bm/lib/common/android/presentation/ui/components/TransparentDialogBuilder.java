/*
 * Builds an AlertDialog whose custom view is drawn with no surrounding frame colour. create()
 * makes the dialog once, hands it to the subclass through onDialogCreated, shows it, then clears
 * the background of the custom panel's containers. show() goes through create(), so both calls end
 * with a visible, transparent dialog.
 */
package com.bm.lib.common.android.presentation.ui.components;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * 透明的dialog
 * 
 * @description 可用来自定义dialog界面
 * 
 */
public abstract class TransparentDialogBuilder extends AlertDialog.Builder {
    /**
     * Cached so that repeated create() calls reuse the same dialog and run onDialogCreated only
     * once.
     */
    protected AlertDialog dialog = null;

    public TransparentDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        if (dialog == null) {
            dialog = super.create();
            onDialogCreated(dialog);
        }

        // Showing comes first because the dialog's view hierarchy, including the custom panel,
        // only exists once it is shown.
        dialog.show();

        // android.R.id.custom is the frame that holds a view set through setView; it is null when
        // no custom view was given, and then nothing is made transparent.
        FrameLayout customPanel = (FrameLayout) dialog.findViewById(android.R.id.custom);

        if (customPanel != null) {
            FrameLayout customPanelContainer = (FrameLayout) customPanel.getParent();
            // Colour 0 is fully transparent black in ARGB, so the background disappears.
            customPanelContainer.setBackgroundColor(0);

            makeParentsTransparent(customPanel);
        }

        return dialog;
    }

    /**
     * Walks up to six ancestors above the given view; a null parent is skipped, then the next
     * getParent() call throws and the catch ends the walk.
     */
    private void makeParentsTransparent(View view) {
        // transparent container around custom view
        try {

            ViewParent panel1 = view.getParent();
            setTransparentBackground(panel1);

            ViewParent parent2 = panel1.getParent();
            setTransparentBackground(parent2);

            ViewParent parent3 = parent2.getParent();
            setTransparentBackground(parent3);

            ViewParent parent4 = parent3.getParent();
            setTransparentBackground(parent4);

            ViewParent parent5 = parent4.getParent();
            setTransparentBackground(parent5);

            ViewParent parent6 = parent5.getParent();
            setTransparentBackground(parent6);

        } catch (Exception e) {

        }
    }

    /**
     * Only View parents have a background; other ViewParent types such as the root are ignored.
     */
    private void setTransparentBackground(ViewParent parent) {
        if (parent == null || !(parent instanceof View)) {
            return;
        }
        ((View) parent).setBackgroundColor(0);
    }

    /**
     * Use create() instead. create() method will call onDialogCreated() that
     * you implement in your subclass.
     */
    @Override
    public AlertDialog show() {
        // Going through create() keeps the cached dialog and the transparency step in every show
        // path.
        return create();
    }

    //It's there you add all your code after dialog created
    public abstract void onDialogCreated(AlertDialog dialog);
}
