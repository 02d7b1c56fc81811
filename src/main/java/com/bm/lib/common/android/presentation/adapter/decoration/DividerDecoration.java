/*
 * getItemOffsets reserves height() pixels under every row and onDraw paints the shared drawable
 * into exactly that strip, so both go through height() to keep the line and its gap the same size.
 */
package com.bm.lib.common.android.presentation.adapter.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal divider under each item, as wide as the item (so it also works in grids).
 * The divider is the theme's listDivider unless one is set.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerDecoration(Context context) {
        // The typed array holds the single requested attribute at index 0 and is recycled once
        // read; a theme that defines no listDivider gives null, hence the gray fallback.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        if (divider == null) {
            divider = new ColorDrawable(Color.LTGRAY);
        }
    }

    public DividerDecoration setDivider(Drawable divider) {
        // Ignoring null keeps divider non-null, which height(), setTint and onDraw rely on.
        if (divider != null) {
            this.divider = divider;
        }
        return this;
    }

    public DividerDecoration setTint(int color) {
        // mutate() keeps the tint from reaching other users of the same theme drawable; wrap lets
        // the tint apply on older platforms.
        divider = DrawableCompat.wrap(divider.mutate());
        DrawableCompat.setTint(divider, color);
        return this;
    }

    private int height() {
        // Drawables without an intrinsic height, such as ColorDrawable, report -1 and get a
        // 1-pixel line.
        int h = divider.getIntrinsicHeight();
        return h > 0 ? h : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int h = height();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margin and translation follow a row with a bottom margin or mid-animation: bottom
            // 300, margin 8 and translationY 4.4 give top 312.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(child.getLeft(), top, child.getRight(), top + h);
            divider.draw(c);
        }
    }
}
