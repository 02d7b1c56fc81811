/*
 * Renders the header row for a medicine store item: a logo image, a description and the store
 * name. Each is bound from the IMedicineStoreModel passed to bind. The three bindings are grouped
 * into one composite subscription held by the holder.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class MedicineStoreHeaderItem extends SingleTypeDelegate {

    public MedicineStoreHeaderItem(int layout) {
        super(layout);
    }

    @Override
    public boolean handles(Object o) {
        // Accepts only IMedicineStoreModel objects; a branch model is left to other items.
        return o instanceof IMedicineStoreModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.header_item_group_store;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new StoreHeaderHolder(itemView);
    }

    private class StoreHeaderHolder extends BaseViewHolder implements Bindable<IMedicineStoreModel>{
        private RxView<ImageView> imageView;
        private RxView<TextView> descView;
        private RxView<TextView> nameView;
        StoreHeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            // img and desc use the app's own R ids.
            imageView = RxViewBinder.findInView(itemView, R.id.img);
            descView = RxViewBinder.findInView(itemView, R.id.desc);
            // The name id comes from the com.lanbelor.im R class, not the app's own R.
            nameView = RxViewBinder.findInView(itemView, com.lanbelor.im.R.id.name);
        }

        @Override
        public void bind(IMedicineStoreModel model) {
            // The logo loader is given a pharmacy picture as its error placeholder, while name and
            // description are bound as plain text.
            getSubscription().set(Subscriptions.from(
                    imageView.bind(model.getLogo(), ViewActions.loadImageWithErrorPlaceholder(R.mipmap.pic_pharmacy2x)),
                    descView.bind(model.getDescription(), ViewActions.bindText()),
                    nameView.bind(model.getName(),ViewActions.bindText())
            ));
        }
    }
}
