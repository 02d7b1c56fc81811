/*
 * Shows a list of area models, one name per row, and reports row taps. The base adapter inflates
 * area_list_item for every view type, and createViewHolder wraps it in AreaViewHolder. The holder
 * finds its name view once in initViews and binds each item's name in bind. On a click it passes
 * the tapped view, its position and the item to the inherited itemClickListener.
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
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.impl.IAreaModel;
import com.ogaclejapan.rx.binding.RxActions;
import com.ogaclejapan.rx.binding.RxView;

public class AreaAdapter2 extends RxRecyclerAdapter<IAreaModel> {

    public AreaAdapter2(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new AreaViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.area_list_item;
    }


    class AreaViewHolder extends BaseViewHolder implements  View.OnClickListener, Bindable<IAreaModel> {

        private RxView<TextView> nameView;
        public AreaViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            // Looked up once per holder, so when the holder is recycled bind only attaches a new
            // data source to the same view.
            nameView = RxViewBinder.findInView(view, R.id.name);
            view.setOnClickListener(this);
        }

        @Override
        public void bind(IAreaModel item) {
            // The name property is bound rather than copied, so later changes to it update the row
            // text for as long as this subscription stays set on the holder.
            getSubscription().set(
                    nameView.bind(item.getName(), RxActions.setText())
            );
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than stored at bind, so the reported row
            // reflects inserts and moves made after binding.
            int position = getAdapterPosition();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position, getItem(position));
            }
        }
    }
}
