/*
 * Shows ServiceCategory values as a single-choice list, each row with the category name and an
 * image. Every bound row observes one adapter-wide selectedPosition, and both the name and the
 * image take the selected state when it equals the row's position. A click or setSelectedPosition
 * writes the property, so the previous row loses the state and the new one gains it.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.ogaclejapan.rx.binding.RxActions;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * 服务类别adapter
 */

public class ServiceCategoryAdapter extends RxRecyclerAdapter<ServiceCategory> {
    /**
     * -1 matches no row, so nothing is selected until a click or setSelectedPosition.
     */
    private RxProperty<Integer> selectedPosition = RxProperty.of(-1);

    public ServiceCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_single_selected;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        // Creation goes through newViewHolder, a protected hook that a subclass can override to
        // supply another holder for the same layout.
        return newViewHolder(parent, view, viewType);
    }

    protected ServiceCategoryViewHolder newViewHolder(ViewGroup parent, View view, int viewType) {
        return new ServiceCategoryViewHolder(view);
    }
    class ServiceCategoryViewHolder extends BaseViewHolder
            implements View.OnClickListener, Bindable<ServiceCategory>{

        private RxView<TextView> nameView;
        private RxView<ImageView> imageView;


        public ServiceCategoryViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            nameView = RxViewBinder.findInView(itemView, R.id.name);
            imageView = RxViewBinder.findInView(itemView, R.id.image);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(ServiceCategory serviceCategory) {
            // The name text comes from the category's name field. The two selection bindings read
            // getAdapterPosition() each time a value arrives, so they compare against where the
            // row is now. Example: selectedPosition 1 marks row 1's text and image and clears both
            // on rows 0 and 2.
            Subscription subscription = Subscriptions.from(
                    nameView.bind(RxProperty.of(serviceCategory.name), RxActions.setText()),
                    nameView.bind(selectedPosition, (textView, integer) -> {
                        final int position = getAdapterPosition();
                        textView.setSelected(integer == position);
                    }),
                    imageView.bind(selectedPosition, (imageView, integer) -> {
                        final int position = getAdapterPosition();
                        imageView.setSelected(integer == position);
                    })
            );
            getSubscriptionHolder().set(subscription);
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // The property is written before the listener call, and it is written even when no
            // listener is set.
            selectedPosition.set(position);
            if(itemClickListener != null)
                itemClickListener.onItemClick(v, position, getItem(position));
        }
    }

    /**
     * Selects a row from code; the item click listener is not called.
     */
    public void setSelectedPosition(int index)
    {
        this.selectedPosition.set(index);
    }
}
