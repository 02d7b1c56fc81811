package com.lanbelor.bm.presentation.view.components;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.example.beautifulmumu.R;

/**
 * Drop-down header of a filter bar: its text with an arrow at the end that points down while the
 * menu is collapsed and up while it is expanded. expand/collapse also set the selected state, so
 * a color state list on the text shows the open menu.
 */
public class OptionsMenu extends AppCompatTextView {

    public OptionsMenu(Context context) {
        this(context, null);
    }

    public OptionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
        collapse();
    }

    public void expand() {
        setSelected(true);
        setArrow(R.mipmap.arrow_tab_up);
    }

    public void collapse() {
        setSelected(false);
        collapseArrow();
    }

    /**
     * true expands the menu, false (or null) collapses it.
     */
    public void setStatus(Boolean expanded) {
        if (expanded != null && expanded) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * Turns only the arrow back down; the selected state stays.
     */
    public void collapseArrow() {
        setArrow(R.mipmap.arrow_tab_down);
    }

    private void setArrow(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }
}
