/*
 * Renders one list row per medicine store branch, showing its name, a labelled address and a
 * labelled phone number. The address is built on each bind from the branch's area followed by its
 * street address. It is held in a per-holder property so it can be bound like the model's own
 * properties. The name and phone bind directly to the model.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class MedicineStoreDetailItem extends SingleTypeDelegate {

    public MedicineStoreDetailItem(int layout) {
        super(layout);
    }

    @Override
    public boolean handles(Object o) {
        return o instanceof IMedicineStoreBranchModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_medicinestore_detail;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new StoreDetailHolder(itemView);
    }

    private class StoreDetailHolder extends BaseViewHolder implements Bindable<IMedicineStoreBranchModel>{
        private RxView<TextView> nameView;
        private RxView<TextView> addressView;
        private RxView<TextView> phoneView;
        /**
         * Each holder has its own property; it holds the text for whichever branch was bound last.
         */
        private RxProperty<String> combinedAddress = RxProperties.newProperty();

        StoreDetailHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            nameView = RxViewBinder.findInView(itemView, com.lanbelor.im.R.id.name);
            addressView = RxViewBinder.findInView(itemView, R.id.address);
            phoneView = RxViewBinder.findInView(itemView, R.id.phone);
        }

        @Override
        public void bind(IMedicineStoreBranchModel model) {
            // The current area and address values are joined with no separator, e.g. "Area " +
            // "Road 1" gives "Area Road 1". The join happens once per bind, so later changes to
            // either model property do not reach this text.
            combinedAddress.set(model.getArea().get() +  model.getAddress().get());
            // The address label is prefixed "地址：" and the phone "电话：". All three bindings are
            // stored as one composite subscription.
            getSubscription().set(Subscriptions.from(
                    nameView.bind(model.getName(), ViewActions.bindText()),
                    addressView.bind(combinedAddress, (textView, addr) ->
                            textView.setText(String.format(Locale.getDefault(), "地址：%s", addr))
                    ),
                    phoneView.bind(model.getPhone(), (textView, phone) ->
                            textView.setText(String.format(Locale.getDefault(), "电话：%s", phone))
                    )
            ));
        }
    }
}
