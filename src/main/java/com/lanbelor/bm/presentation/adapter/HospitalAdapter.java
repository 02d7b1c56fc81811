/*
 * Shows hospitals found by a search, one list_item_search_hospital row each. The row's name and
 * level texts follow the model's name and level properties. A tap on a row sends the tapped row's
 * current position and its item to the item click listener, when one is set.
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
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class HospitalAdapter extends RxRecyclerAdapter<IHospitalModel> {

    public HospitalAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View root, int viewType) {
        return new HospitalViewHolder(root);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_search_hospital;
    }

    private class HospitalViewHolder extends BaseViewHolder implements View.OnClickListener,Bindable<IHospitalModel> {
        private RxView<TextView> hospitalName,hospitalLevel;
        public HospitalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View root) {
            hospitalName = RxViewBinder.findInView(root, R.id.hospital_name);
            hospitalLevel = RxViewBinder.findInView(root,R.id.hospital_level);
            // The listener sits on the row root, so a tap anywhere in the row that no child
            // consumes is reported.
            root.setOnClickListener(this);
        }

        @Override
        public void bind(IHospitalModel model) {
            // Replacing the subscription on each bind drops the bindings to the item this recycled
            // row showed before, so the texts follow only the current hospital.
            getSubscription().set(Subscriptions.from(
                    hospitalName.bind(model.getName(), ViewActions.bindText()),
                    hospitalLevel.bind(model.getLevel(),ViewActions.bindText())
            ));
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, giving the holder's current place in the
            // adapter, and is used both to report the tap and to fetch the item.
            int pos = getAdapterPosition();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, pos, getItem(pos));
            }
        }
    }
}
