/*
 * Shows a list of ISimpleTextModel items, one area_list_item row each. Each row's name text
 * follows the item's title. A tap on a row reports the tapped row's position and its item to the
 * adapter's item click listener. The base RxRecyclerAdapter inflates the layout named by
 * getLayoutResId and gets the holder from createViewHolder. bind then gives the holder its new
 * bindings.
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
import com.lanbelor.bm.presentation.model.ISimpleTextModel;
import com.ogaclejapan.rx.binding.RxActions;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class AreaAdapter extends RxRecyclerAdapter<ISimpleTextModel> {

    public AreaAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View root, int viewType) {
        return createItemHolder(parent, root, viewType);
    }

    /**
     * createViewHolder only delegates here, so a subclass can override this hook to supply its own
     * AreaViewHolder.
     */
    protected AreaViewHolder createItemHolder(ViewGroup parent, View root, int viewType) {
        return new AreaViewHolder(root);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.area_list_item;
    }

    class AreaViewHolder extends BaseViewHolder implements View.OnClickListener,Bindable<ISimpleTextModel> {
        private RxView<TextView> name;
        public AreaViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View root) {
            name = RxViewBinder.findInView(root,com.lanbelor.im.R.id.name);
            root.setOnClickListener(this);
        }

        @Override
        public void bind(ISimpleTextModel model) {
            // Setting the holder's subscription replaces the binding left from the item this
            // recycled row showed before, so the title follows only the current model.
            getSubscription().set(Subscriptions.from(
                    name.bind(model.getTitle(), RxActions.setText())
            ));
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects where the holder sits in the
            // adapter now rather than where it was when bound.
            int pos = getAdapterPosition();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, pos, getItem(pos));
            }
        }
    }
}
