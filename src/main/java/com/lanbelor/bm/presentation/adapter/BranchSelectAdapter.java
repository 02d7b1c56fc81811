/*
 * Lists medicine store branches, each row with a check box, a name and a distance, and separates
 * two kinds of tap. A tap on the check box goes to the CheckListener set through
 * setItemClickListener, with the item and its position. A tap elsewhere on the row goes to the
 * inherited itemClickListener. Each holder finds its three views once in initViews, and bind ties
 * them to the item's selected, name and distance properties under one subscription stored on the
 * holder.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchSelectModel;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class BranchSelectAdapter extends RxRecyclerAdapter<IMedicineStoreBranchSelectModel> {

    /**
     * Kept apart from the inherited itemClickListener; while it is null, check box taps report
     * nothing.
     */
    private CheckListener checkListener;
    public BranchSelectAdapter(Context context) {
        super(context);
    }

    public interface CheckListener{
        void onCheckBoxClick(IMedicineStoreBranchSelectModel model,int position);
    }
    /**
     * Despite its name this sets only the check box listener; it returns the adapter so the call
     * can be chained after construction.
     */
    public BranchSelectAdapter setItemClickListener(CheckListener checkListener){
        this.checkListener = checkListener;
        return this;
    }
    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new BranchViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_medicinestore_branch;
    }

    private class BranchViewHolder extends BaseViewHolder
        implements View.OnClickListener, Bindable<IMedicineStoreBranchSelectModel> {
        private RxView<CheckBox> checkBox;
        private RxView<TextView> nameView;
        private RxView<TextView> distanceView;

        BranchViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            checkBox = RxViewBinder.findInView(view, R.id.checked);
            nameView = RxViewBinder.findInView(view, R.id.name);
            distanceView = RxViewBinder.findInView(view, R.id.distance);
            view.setOnClickListener(this);
            // The check box has its own click listener, so taps on it are handled here and
            // reported to checkListener rather than to the row listener.
            checkBox.get().setOnClickListener(view1 -> {
                if(checkListener!=null){
                    checkListener.onCheckBoxClick(getItem(getAdapterPosition()),getAdapterPosition());
                }
            });
        }

        @Override
        public void bind(IMedicineStoreBranchSelectModel item) {
            // Subscriptions.from groups the three bindings so that one set call stores all of them
            // on the holder.
            getSubscription().set(
                    Subscriptions.from(
                            checkBox.bind(item.getSelected(), ViewActions.bindChecked()),
                            nameView.bind(item.getName(), ViewActions.bindText()),
                            distanceView.bind(item.getDistance(),
                                    (textView, s) -> textView.setText(String.format(Locale.getDefault(), "(距离%s公里)", s)))
                    )
            );
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener != null) {
                // The position is read at click time, so it matches the row's current place in the
                // adapter.
                int position = getAdapterPosition();
                itemClickListener.onItemClick(v, position, getItem(position));
            }
        }
    }
}
