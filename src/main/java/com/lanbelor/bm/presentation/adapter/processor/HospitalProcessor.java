/*
 * Shows one hospital per list row for IHospitalModel items. bindViews looks up the name and
 * description labels once per holder. Each bind ties those labels to the item's name and
 * introduction properties and attaches a row click that reports the view and item to an optional
 * listener. The two text bindings are merged into one subscription held in the holder's slot.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class HospitalProcessor extends SingleTypeDelegate {

    private HospitalClickListener clickListener;

    public HospitalProcessor(int type) {
        super(type);
    }

    public HospitalProcessor setClickListener(HospitalClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public boolean handles(Object item) {
        // instanceof is false for null, so null items are never claimed by this delegate.
        return item instanceof IHospitalModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_hospital;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new HospitalViewHolder(view);
    }

    private class HospitalViewHolder extends BaseViewHolder implements Bindable<IHospitalModel> {
        private RxView<TextView> nameView;
        private RxView<TextView> descView;

        HospitalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(IHospitalModel item) {
            // The listener is reattached on every bind so the lambda captures the current item.
            // clickListener is read at click time, so it may be set later or stay null.
            itemView.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onHospitalClick(v, item);
            });
            getSubscription().set(Subscriptions.from(nameView.bind(item.getName(), ViewActions.bindText()),
                    descView.bind(item.getIntroduction(), ViewActions.bindText())));
        }

        @Override
        protected void bindViews(View view) {
            nameView = RxViewBinder.findInView(view, R.id.hospital_name);
            descView = RxViewBinder.findInView(view, R.id.hospital_desc);
        }
    }


    public interface HospitalClickListener {
        void onHospitalClick(View v, IHospitalModel item);
    }
}
