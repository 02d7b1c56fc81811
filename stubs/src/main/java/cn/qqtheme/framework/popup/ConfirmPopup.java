// Stand-in for AndroidPicker (cn.qqtheme.framework) 1.5.x ConfirmPopup, which no registry serves.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A bottom dialog holding, from top to bottom, a thin line in {@link #topLineColor}, the header
 * view (if set) and the centre view made by {@link #makeCenterView()} when first shown.
 */
public abstract class ConfirmPopup<V extends View> {

    protected final Activity activity;
    protected int topLineColor = 0xFFDDDDDD;
    private View headerView;
    private Dialog dialog;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    protected abstract V makeCenterView();

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            View line = new View(activity);
            line.setBackgroundColor(topLineColor);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // AndroidPicker's ConfirmPopup builds a default top bar with cancel and confirm
            // buttons. This stub adds only a header view set from outside, so without one the
            // dialog has no buttons.
            if (headerView != null) {
                root.addView(headerView);
            }
            root.addView(makeCenterView(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
