/*
 * Shows address models in a RecyclerView, each row binding name, phone, a joined address line and
 * a default marker to the model's observables. The edit, delete and set-default controls pass the
 * row's model to listeners set through the chaining setters. A tap on the row goes to the
 * inherited item click listener. selectMatching rewrites every item's default flag by id, and the
 * bound default markers then show the change.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class AddressAdapter extends RxRecyclerAdapter<IAddressModel> {

	/**
	 * Each listener may stay null, in which case its click does nothing.
	 */
	private EditListener editListener;
	private DeleteListener deleteListener;
	private DefaultListener defaultListener;

	public AddressAdapter(Context context) {
		super(context);
	}

	@Override
	protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View rootView, int viewType) {
		return new AddressViewHolder(rootView);
	}

	@Override
	protected int getLayoutResId(int viewType) {
		return R.layout.list_item_address;
	}

	public AddressAdapter setEditListener(EditListener listener){
		this.editListener = listener;
		return this;
	}

	public AddressAdapter setDeleteListener(DeleteListener listener){
		this.deleteListener = listener;
		return this;
	}

	public AddressAdapter setDefaultListener(DefaultListener listener){
		this.defaultListener = listener;
		return this;
	}

	/**
	 * 选择id相同的条目
	 */
	public void selectMatching(String id) {
		// A blank id changes nothing. Otherwise each item's flag becomes true only when its id
		// equals id: items "a", "b", "c" with id "b" end as false, true, false. Each item is
		// updated inside its own runSilently call.
		if (!CommonUtils.isBlank(id)) {
			for (IAddressModel item : getItems()) {
				CommonUtils.runSilently(() -> {
					item.setDefaultAddress(item.getId().equals(id));
				});
			}
		}
	}


	private class AddressViewHolder extends BaseViewHolder
			implements View.OnClickListener, Bindable<IAddressModel> {

		private RxView<TextView> nameView;
		private RxView<TextView> phoneView;
		private RxView<TextView> addressView;
		private RxView<View> defaultView;
		/**
		 * Set by bind and read by the click handlers, so it is null until the holder has been
		 * bound.
		 */
		private IAddressModel model;

		AddressViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		protected void initView(View itemView) {
			nameView = RxViewBinder.findInView(itemView, com.lanbelor.im.R.id.name);
			phoneView = RxViewBinder.findInView(itemView, R.id.phone);
			addressView = RxViewBinder.findInView(itemView, R.id.address);
			defaultView = RxViewBinder.findInView(itemView, R.id.is_default);

			itemView.findViewById(R.id.edit).setOnClickListener(v -> {
				if(editListener != null){
					editListener.onEdit(model);
				}
			});
			itemView.findViewById(R.id.delete).setOnClickListener(v -> {
				if (deleteListener != null) {
					deleteListener.onDelete(model);
				}
			});
			// Acts only when the marker is not selected yet and a listener exists. The model is
			// flagged default before the listener is told. Other items keep their flags here;
			// selectMatching can set every item's flag by id.
			defaultView.get().setOnClickListener(v -> {
				if (!defaultView.get().isSelected() && defaultListener != null) {
					model.setDefaultAddress(true);
					defaultListener.onDefault(model);
				}
			});

			// The position is read at click time, so it reflects inserts and removals made after
			// bind.
			itemView.setOnClickListener((v) -> {
				if (AddressAdapter.this.itemClickListener != null) {
					int adapterPosition = getAdapterPosition();
					AddressAdapter.this.itemClickListener
							.onItemClick(v, adapterPosition, getItem(getAdapterPosition()));
				}
			});
		}

		@Override
		public void bind(IAddressModel item) {
			this.model = item;
			// combineLatest joins the latest area and detail values with a single space, so area
			// "A" and detail "B" show as "A B".
			Observable<String> fullAddress =
					Observable.combineLatest(Observable.combineLatest(item.getProvince().asObservable(),
									item.getCity().asObservable(), item.getDistrict().asObservable(),
									(province, city, district) -> CommonUtils.nullToEmpty(province)
											+ CommonUtils.nullToEmpty(city) + CommonUtils.nullToEmpty(district)),
							item.getStreet().asObservable(),
							(tmpAddress, detailAddress) -> tmpAddress + " " + detailAddress);

			// Setting the holder's subscription replaces the bindings of the item bound before,
			// which matters when a recycled holder is rebound. The name is emitted once through
			// just, while phone, address and default follow later changes of their observables.
			getSubscription().set(Subscriptions.from(
					nameView.bind(Observable.just(item.getName()), ViewActions.bindText()),
					phoneView.bind(item.getPhone(), ViewActions.bindText()),
					addressView.bind(fullAddress, ViewActions.bindText()),
					defaultView.bind(item.getDefaultAddress(), View::setSelected)));
		}

		@Override
		public void onClick(View view) {
			// Same item-click path as the row listener in initView, but the position is read once.
			int adapterPosition = getAdapterPosition();
			if (itemClickListener != null) {
				itemClickListener.onItemClick(view, adapterPosition, getItem(adapterPosition));
			}
		}
	}

	public interface DefaultListener {
		void onDefault(IAddressModel model);
	}

	public interface DeleteListener {
		void onDelete(IAddressModel model);
	}

	public interface EditListener {
		void onEdit(IAddressModel model);
	}

}
