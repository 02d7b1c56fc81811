/*
 * Holds a single TextView, created in code with 14sp black text and wrap-content size, inside a
 * RelativeLayout; the one- and two-argument constructors delegate to the three-argument one, which
 * builds it.
 */
package com.bm.lib.common.android.presentation.ui.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 文本显示视图
 */
public class SimpleTextView extends RelativeLayout {

	private TextView textView;

	public SimpleTextView(Context context) {
		this(context, null);
	}

	public SimpleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// Clears any existing children so the new TextView becomes the layout's only child.
		if (getChildCount() != 0) {
			removeAllViews();
		}
		textView = new TextView(getContext());
		styleText();
		addView(textView, createLayoutParams());
	}

	private void styleText() {
		textView.setTextSize(14.0f);
		textView.setTextColor(Color.BLACK);
	}

	private LayoutParams createLayoutParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

}
