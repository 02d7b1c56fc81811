/*
 * Lists dates as year-month rows in a RecyclerView and draws a separator line under every row
 * except the last. Each holder keeps its own showBorder property, which bind recomputes from the
 * holder's position and the item count and binds to the line's visibility. Row taps go to the
 * inherited item click listener.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class DateAdapter extends RxRecyclerAdapter<Date> {

	public DateAdapter(Context context) {
		super(context);
	}

	@Override
	protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View rootView, int viewType) {
		return new DateViewHolder(rootView);
	}

	@Override
	protected int getLayoutResId(int viewType) {
		return R.layout.list_item_date;
	}

	class DateViewHolder extends BaseViewHolder implements View.OnClickListener, Bindable<Date> {

		RxView<TextView> dateView;
		RxView<TextView> lineView;
		/**
		 * Starts true and is recalculated on every bind.
		 */
		RxProperty<Boolean> showBorder = RxProperty.of(true);

		public DateViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		protected void initView(View itemView) {
			dateView = RxViewBinder.findInView(itemView, R.id.date);
			lineView = RxViewBinder.findInView(itemView, R.id.line);

			itemView.setOnClickListener(this);
		}

		@Override
		public void bind(Date date) {
			// False only for the last row: with 5 items, position 4 gives false and positions 0 to
			// 3 give true.
			showBorder.set(getAdapterPosition() != getCount() - 1);
			System.out.println("showborder=" + showBorder.get());
			getSubscription().set(Subscriptions.from(
					dateView.bind(Observable.just(date), (v, d) -> {
						// A null date leaves the text as it was. A new formatter is built on each
						// bind with the device locale and a pattern of four-digit year and
						// two-digit month.
						if (d != null) {
							v.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(d));
						}
					}),
					lineView.bind(showBorder, ViewActions.bindVisibility())
			));
		}


		@Override
		public void onClick(View view) {
			if (itemClickListener != null) {
				int adapterPosition = getAdapterPosition();
				itemClickListener.onItemClick(view, adapterPosition, getItem(adapterPosition));
			}
		}
	}
}
