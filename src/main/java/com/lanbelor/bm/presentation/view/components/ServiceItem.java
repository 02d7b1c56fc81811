package com.lanbelor.bm.presentation.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry of one doctor service in a list row: the views of the layout plus a price line added at
 * the end. A disabled entry disables its children too, so their state colors follow.
 */
public class ServiceItem extends LinearLayout {

    private final TextView priceView;

    public ServiceItem(Context context) {
        this(context, null);
    }

    public ServiceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        priceView = new TextView(context);
        priceView.setGravity(Gravity.CENTER);
        priceView.setDuplicateParentStateEnabled(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addPriceView();
    }

    private void addPriceView() {
        if (priceView.getParent() == null) {
            addView(priceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPrice(String price) {
        addPriceView();
        priceView.setText(price);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
