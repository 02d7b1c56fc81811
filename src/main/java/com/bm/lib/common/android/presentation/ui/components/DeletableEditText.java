/*
 * Wraps an edit field with a clear button, an icon and a divider, all inflated from a layout into
 * a horizontal LinearLayout that registers itself as the field's text watcher, its focus listener
 * and the button's click listener. The clear button starts hidden. When the showDeleteButton flag
 * read from XML attributes is set, text and focus changes show the button only while the field is
 * focused and non-empty, and hide it otherwise. Clicking the button empties the field and then
 * forwards the click to an optional listener. Most other public methods delegate straight to one
 * of the inner views.
 */
package com.bm.lib.common.android.presentation.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bm.lib.common.android.R;

public class DeletableEditText extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Receives the field's current length each time the clear button's visibility goes through
	 * setDeleteVisibility. Focus loss hides the button directly, so that case is not reported.
	 */
	public interface StatusChangedListener {
		void onLengthChanged(int length);
	}

	private LayoutInflater inflater;
	private EditText editText;
	private ImageButton deleteButton;
	private ImageView iconView;
	private ImageView dividerView;

	private boolean showDeleteButton;
	private View.OnClickListener deleteClickListener;
	private StatusChangedListener statusListener;

	public DeletableEditText(Context context) {
		this(context, null);
	}

	public DeletableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(context);
		initViews(context, attrs);

		// Runs after initViews, so this background is applied to the outer layout even when
		// attribute reading is skipped in edit mode.
		setBackgroundResource(R.drawable.shape_rounded_rectangle1);
	}

	@SuppressLint("InflateParams")
	private void initViews(Context context, AttributeSet attrs) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Inflating with a null parent drops the root's own layout params, so the params below
		// supply full width and wrapped height instead.
		View root = inflater.inflate(R.layout.component_edittext_deleteable, null);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(root, lp);

		editText = (EditText) root.findViewById(R.id.et_delable_content);
		deleteButton = (ImageButton) root.findViewById(R.id.et_delable_del);
		iconView = (ImageView) root.findViewById(R.id.et_delable_icon);
		dividerView = (ImageView) root.findViewById(R.id.et_delable_divider);

		editText.addTextChangedListener(this);
		editText.setOnFocusChangeListener(this);
		deleteButton.setOnClickListener(this);
		// Stays hidden until the watcher or focus logic shows it, or until
		// setDeleteButtonVisibility is called directly.
		deleteButton.setVisibility(View.GONE);

		// In a layout editor the attributes are not read, so the hint, icon and hint color keep
		// their defaults and showDeleteButton stays false.
		if (!this.isInEditMode()) {
			readAttributes(context, attrs);
		}
	}
	private void readAttributes(Context ctx, AttributeSet attrs) {
		TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.EditTextPlus);
		setHint(a.getString(R.styleable.EditTextPlus_etp_hint));

		// Falls back to the lock icon resource when the etp_icon attribute is absent.
		setIconResource(a.getResourceId(R.styleable.EditTextPlus_etp_icon, R.drawable.s_ico_lock));

		// onTextChanged and onFocusChange check this flag.
		showDeleteButton = a.getBoolean(R.styleable.EditTextPlus_etp_show_delete_btn, false);
		
		setHintColor(a.getColor(R.styleable.EditTextPlus_etp_hintColor, Color.parseColor("#cccccc")));

		// The TypedArray must not be read after recycle, so every attribute is fetched above this
		// line.
		a.recycle();
	}

	public void setHintColor(int color){
		editText.setHintTextColor(color);
	}
	
	public void setPassword(boolean isPassword) {
		if (isPassword) {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}
	public void setInputType(int type) {
		editText.setInputType(type);
	}
	public void setHint(String hint) {
		editText.setHint(hint);
	}
	
	public Editable getText(){
		return editText.getText();
	}
	public void setHint( int hintResId ){
		editText.setHint(hintResId);
	}
	
	/**
	 * Modify hint size.
	 */
	public void setHintTextSize(int dp) {
		// Only the hint present at call time is resized, and an empty hint leaves nothing to do,
		// so call this after setHint; a later setHint replaces the span.
		CharSequence hint = editText.getHint();
		if (!TextUtils.isEmpty(hint)) {
			SpannableString ss = new SpannableString(hint);
			// The true flag makes the size dip-based, so 12 gives 12dp, which is 24px at density
			// 2.
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(dp, true);
			ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			editText.setHint(ss);
		}

	}

	/**
	 * Set the text's content.
	 */
	public void setText(String text) {
		editText.setText(text);
	}
	
	/**
	 * Set the text's content.
	 */
	public void setText(int textID) {
		editText.setText(textID);
	}
	
	public void setSelection(int index) {
		editText.setSelection(index);
	}

	/**
	 * Set delete button background
	 */
	public void setDeleteButtonResource(int resId) {
		deleteButton.setBackgroundResource(resId);
	}

	/**
	 * Set delete button background
	 */
	public void setDeleteButtonDrawable(Drawable drawable) {
		deleteButton.setBackgroundDrawable(drawable);
	}

	/**
	 * Set icon background
	 */
	public void setIconResource(int resId) {
		iconView.setBackgroundResource(resId);
	}

	/**
	 * Set icon background
	 */
	public void setIconDrawable(Drawable drawable) {
		iconView.setBackgroundDrawable(drawable);
	}
	
	/**
	 * Controls the visibility of icon
	 */
	public void setIconVisibility(int visibility) {
		iconView.setVisibility(visibility);
	}
	/**
	 * Controls the visibility of delete button
	 */
	public void setDeleteButtonVisibility(int visibility) {
		deleteButton.setVisibility(visibility);
	}
	
	/**
	 * Set icon size
	 */
	public void setIconSize(int width, int height) {
		// Existing params are cast to RelativeLayout params, so the icon is expected to sit
		// directly in a RelativeLayout in the inflated layout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
		if (lp == null) {
			lp = new RelativeLayout.LayoutParams(width, height);
		} else {
			lp.width = width;
			lp.height = height;
		}
		iconView.setLayoutParams(lp);
	}

	/**
	 * Hide dividing line
	 */
	public void hideDivider() {
		// The null check tolerates a layout that has no divider view.
		if (dividerView != null) {
			dividerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Show dividing line
	 */
	public void showDivider() {
		if (dividerView != null) {
			dividerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Get the EditText
	 */
	public EditText getEditText() {
		return this.editText;
	}

	/**
	 * Set delete button click listener
	 */
	public void setDeleteOnClickListener(View.OnClickListener listener) {
		this.deleteClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.et_delable_del) {
			// Clearing fires onTextChanged, which hides the button when the flag is set and
			// reports length 0 to the status listener.
			editText.setText("");
			if (deleteClickListener != null) {
				// The EditText is attached as the button's tag so the forwarded listener can reach
				// the field from the view it receives.
				v.setTag(editText);
				deleteClickListener.onClick(v);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (showDeleteButton) {
			// Reads the field's full text length rather than the changed range in s.
			if (editText.getText().length() > 0) {
				// show clear button
				if (editText.hasFocus()) {
					setDeleteVisibility(View.VISIBLE);
				}
			} else {
				// hide clear button
				setDeleteVisibility(View.GONE);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Hides the button on focus loss whatever the flag is, and skips setDeleteVisibility, so
		// the status listener is not called here.
		if (!hasFocus) {
			// hide clear button
			deleteButton.setVisibility(View.GONE);
		} else {
			if (showDeleteButton && editText.getText().length() > 0) {
				// show clear button
				setDeleteVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Notifies on every call, even when the visibility does not change: typing "ab" while focused
	 * reports 1 and then 2.
	 */
	private void setDeleteVisibility(int visibility) {
		deleteButton.setVisibility(visibility);
		if (statusListener != null) {
			statusListener.onLengthChanged(editText.getText().length());
		}
	}

	public void setOnStatusChangedListener(StatusChangedListener listener) {
		statusListener = listener;
	}

	@Override
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		editText.setEnabled(isEnabled);
		iconView.setEnabled(isEnabled);
		deleteButton.setEnabled(isEnabled);
	}
}
