/*
 * Builds an AlertDialog around a custom layout, writing the title, message, icon and button texts
 * into its own views instead of the builder's defaults. Item arrays are wrapped in a
 * RadioItemAdapter and handed to the builder's standard adapter path. When the dialog is created,
 * onDialogCreated posts a ListViewMover, which pulls the dialog's list view out of its parent,
 * hides that parent, and adds the list to radioGroup. The mover also applies any preset checked
 * position in single-choice mode. Row text size and color are read from the builder's fields at
 * bind time.
 */
package com.bm.lib.common.android.presentation.ui.components;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.BaseListAdapter;

import java.util.Arrays;

public class RadioDialogBuilder extends TransparentDialogBuilder {

	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	private Context context;
	private View iconView;
	private View contentView;
	private ViewGroup radioGroup;
	private View buttonContainer;
	private ListView listView;
	private Handler handler;
	private View buttonDivider;
	private int textColor = Color.WHITE;
	/**
	 * INVALID_POSITION means no preselection, and then ListViewMover leaves the list's choice mode
	 * untouched.
	 */
	private int checkedPosition = ListView.INVALID_POSITION;
	/**
	 * Set by setAdapter and used by ListViewMover to decide whether a missing list view is worth
	 * retrying.
	 */
	private boolean hasItems;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	/**
	 * Read on each row bind, in TextView's default sp units, so changes made before rows are bound
	 * take effect.
	 */
	protected float textSize = 16f;

	@SuppressLint("InflateParams")
	public RadioDialogBuilder(Context context) {
		super(context);
		this.context = context;
		this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_radio,null);
		setView(contentView);
		this.titleView = (TextView) contentView.findViewById(R.id.dialog_radio_title);
		this.messageView = (TextView) contentView.findViewById(R.id.dialog_radio_message);
		this.positiveButton = (Button) contentView.findViewById(R.id.dialog_radio_cancel);
		this.negativeButton = (Button) contentView.findViewById(R.id.dialog_radio_ok);
		this.buttonContainer = contentView.findViewById(R.id.dialog_btn_container);
		this.buttonDivider = contentView.findViewById(R.id.dialog_radio_btn_divider);
		this.iconView = contentView.findViewById(R.id.dialog_radio_icon);
		this.radioGroup = (ViewGroup) contentView.findViewById(R.id.dialog_radio_group);

		if (handler == null) {
			// The Handler is tied to the constructing thread's Looper, so the builder must be
			// created on a thread that has one, such as the main thread.
			handler = new Handler();
		}
	}
	@Override
	public AlertDialog.Builder setMessage(CharSequence message) {
		messageView.setText(message);
		return this;
	}
	@Override
	public AlertDialog.Builder setMessage(int resId) {
		return setMessage(this.context.getString(resId));
	}
	@Override
	public AlertDialog.Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		negativeButton.setText(text);
		this.negativeListener = listener;
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeListener != null) {
					// Only the listener runs here with the builder's dialog field; nothing in this
					// handler dismisses the dialog itself.
					negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}

			}
		});
		return this;
	}
	@Override
	public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		return setNegativeButton(this.context.getString(textId), listener);
	}

	@Override
	public AlertDialog.Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		positiveButton.setText(text);
		this.positiveListener = listener;
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positiveListener != null) {
					positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});
		return this;
	}

	public void hideNegativeButton() {
		negativeButton.setVisibility(View.GONE);
		buttonDivider.setVisibility(View.GONE);
	}

	@Override
	public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		return setPositiveButton(this.context.getString(textId), listener);
	}
	@Override
	public AlertDialog.Builder setTitle(CharSequence title) {
		titleView.setText(title);
		return this;
	}
	@Override
	public AlertDialog.Builder setTitle(int titleId) {
		return setTitle(this.context.getString(titleId));
	}

	public View getContentView() {
		return contentView;
	}

	public int getCheckedPosition() {
		// Gives 0, the same as the first item, before the list has been moved; after that it
		// returns the ListView's checked position, which is INVALID_POSITION unless single-choice
		// mode was enabled.
		return listView == null ? 0 : listView.getCheckedItemPosition();
	}
	@Override
	public AlertDialog.Builder setItems(int itemsResId, final DialogInterface.OnClickListener listener) {
		String[] array = this.context.getResources().getStringArray(itemsResId);
		return setItems(array, listener);
	}

	@Override
	public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
		// A null or empty array adds no adapter, so hasItems keeps its previous value.
		if (!CommonUtils.isEmptyArray(items)) {
			BaseListAdapter<CharSequence> adapter = new RadioItemAdapter(this.context);
			adapter.setItems2(Arrays.asList(items));
			setAdapter(adapter, listener);
		}
		return this;
	}

	@Override
	public AlertDialog.Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
		hasItems = adapter != null;
		return super.setAdapter(adapter, listener);
	}

	public void setCheckedPosition(int position) {
		this.checkedPosition = position;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	@Override
	public AlertDialog.Builder setIcon(int iconId) {
		iconView.setBackgroundResource(iconId);
		return this;
	}

	public void hideButtonContainer() {
		buttonContainer.setVisibility(View.GONE);
	}

	public String getSelectedItem() {
		// Converts the adapter item at the checked position to text by concatenation, so this
		// needs the list to be moved already and a valid checked position.
		return listView.getAdapter().getItem(listView.getCheckedItemPosition())+"";
	}

	/**
	 * Moves the dialog's list view into the radio group once the dialog has created it.
	 */
	class ListViewMover implements Runnable {

		@Override
		public void run() {
			// getListView can still return null right after creation. When a list was given,
			// re-posting retries on each later message until the list exists.
			listView = dialog.getListView();
			if (listView == null) {
				if (hasItems) {
					handler.post(this);
				}
			} else {
				ViewGroup parent = (ViewGroup) listView.getParent();
				// A view can have only one parent, so the list is removed before radioGroup adopts
				// it; its old container is then hidden so it leaves no empty space.
				parent.removeView(listView);
				parent.setVisibility(View.GONE);
				radioGroup.addView(listView);
				if (checkedPosition != ListView.INVALID_POSITION) {
					// Single-choice mode is set first because setItemChecked records nothing while
					// the choice mode is none.
					listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					listView.setItemChecked(checkedPosition, true);
				}
			}
		}

	}

	@Override
	public void onDialogCreated(AlertDialog dialog) {
		// Posting defers the lookup until the current message finishes, giving the dialog time to
		// build its list view.
		handler.post(new ListViewMover());
	}

	class RadioItemAdapter extends BaseListAdapter<CharSequence> {

		class ViewHolder {
			TextView textView;
		}

		public RadioItemAdapter(Context context) {
			super(context);
		}

		@Override
		@SuppressLint("NewApi")
		protected void bindView(int position, View view) {
			// The holder is cached in the row's tag, so a recycled row skips findViewById after
			// its first bind.
			ViewHolder vh = (ViewHolder) view.getTag();
			if (vh == null) {
				vh = new ViewHolder();
				vh.textView = (TextView) view.findViewById(R.id.content);
				view.setTag(vh);
			}
			vh.textView.setText(items.get(position));
			// Size and color are applied on every bind so rebound rows pick up the builder's
			// current values.
			vh.textView.setTextSize(textSize);
			vh.textView.setTextColor(textColor);
		}

		@Override
		protected int getLayoutResId() {
			return R.layout.dialog_list_item;
		}
	}

}
