/*
 * Turns an existing EditText into one with a clear icon in its right compound drawable slot and
 * returns the same EditText, or null for null input. A text watcher and a focus listener show the
 * icon only while the field is focused and non-empty. A touch listener clears the text when a
 * release lands in the icon's area. This replaces the field's existing touch and focus listeners,
 * and each toggle replaces all four compound drawables.
 */
package com.bm.lib.common.android.presentation.ui.components;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;

public class EditTextHelper {

	public static EditText addClearButton(final EditText target) {
		if (target == null) {
			return null;
		}
		Resources resources = target.getResources();
		// Converts dp to pixels: at density 2, 5dp gives 10px and 20dp gives 40px.
		int dip5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
		int dip20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, resources.getDisplayMetrics());

		target.setCompoundDrawablePadding(dip5);

		final Drawable clearIcon = resources.getDrawable(R.drawable.s_ico_set07);
		// Bounds are set once because setCompoundDrawables draws with the drawable's own bounds.
		clearIcon.setBounds(0, 0, dip20, dip20);
		target.setOnTouchListener((v, event) -> {
			boolean isClear = false;
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The hit zone is the rightmost dip5 + dip20 pixels, so a 400px field at density 2
				// reacts to x of 350 or more, but only while the icon is actually shown.
				if (event.getX() >= target.getWidth() - (dip5 + dip20) && target.getCompoundDrawables()[2] != null) {
					clearText(target);
					isClear = true;
				}
			}
			// Returns true only when the touch cleared the text; every other touch falls through
			// to normal EditText handling.
			return isClear;
		});

		target.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (target.getText().length() > 0) {
					// show clear button
					if (target.hasFocus()) {
						target.setCompoundDrawables(null, null, clearIcon, null);
					}
				} else {
					// hide clear button
					target.setCompoundDrawables(null, null, null, null);
				}
			}

		});

		target.setOnFocusChangeListener((v, hasFocus) -> {
			if (target.getText().length() > 0) {
				// show clear button
				if (hasFocus) {
					target.setCompoundDrawables(null, null, clearIcon, null);
				}
			} else {
				// hide clear button
				target.setCompoundDrawables(null, null, null, null);
			}
		});
		
		return target;
	}

	private static void clearText(EditText target) {
		target.setText("");
	}
}
