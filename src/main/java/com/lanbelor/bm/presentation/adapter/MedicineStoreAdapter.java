/*
 * Shows medicine stores with a checkbox and a name in each row, and separates two kinds of tap. A
 * tap on the row goes to the item click listener. A tap on the checkbox goes to the
 * CheckBoxListener set through setCheckBoxListener. The checkbox's checked state is bound to the
 * model's selected property, and the name text to its name.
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
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreSelectModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class MedicineStoreAdapter extends RxRecyclerAdapter<IMedicineStoreSelectModel> {
    /**
     * Null until setCheckBoxListener is called; checkbox taps are ignored while it is null.
     */
    private CheckBoxListener checkBoxListener;

    public MedicineStoreAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View root, int viewType) {
        return new MedicineStoreViewHolder(root);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_medicinestore;
    }

    private class MedicineStoreViewHolder extends BaseViewHolder implements View.OnClickListener,Bindable<IMedicineStoreSelectModel> {
        private RxView<CheckBox> checkBox;
        private RxView<TextView> name;

        MedicineStoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View root) {
            checkBox = RxViewBinder.findInView(root, R.id.checked);
            name = RxViewBinder.findInView(root, com.lanbelor.im.R.id.name);
            root.setOnClickListener(this);
            // The checkbox gets its own click listener, so a tap on it is handled here and does
            // not reach the row's onClick or the item click listener.
            checkBox.get().setOnClickListener(v -> {
                if (checkBoxListener != null){
                    // The adapter position is read at tap time, so the model and position passed
                    // describe the row as it stands now.
                    checkBoxListener.onCheckBoxClick(getItem(getAdapterPosition()),getAdapterPosition());
                }
            });
        }

        @Override
        public void bind(IMedicineStoreSelectModel model) {
            // Replacing the subscription on each bind keeps the checkbox and name from following
            // the item a recycled row showed before.
            getSubscription().set(Subscriptions.from(
                    checkBox.bind(model.getSelected(), ViewActions.bindChecked()),
                    name.bind(model.getName(),ViewActions.bindText())
            ));
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                int pos = getAdapterPosition();
                itemClickListener.onItemClick(v, pos, getItem(pos));
            }
        }
    }

    /**
     * Sets the checkbox listener, not the item click listener. It returns this for chaining.
     */
    public MedicineStoreAdapter setCheckBoxListener(CheckBoxListener listener) {
        checkBoxListener = listener;
        return this;
    }


    /**
     * Receives the model of the row whose checkbox was tapped, together with that row's adapter
     * position.
     */
    public interface CheckBoxListener{
        void onCheckBoxClick(IMedicineStoreSelectModel model,int position);
    }
}
