/*
 * Supplies list rows for department models through the shared single-type delegate. getLayoutRes
 * names the row layout, newHolder wraps each inflated row in DepartmentViewHolder, and that holder
 * looks up its text views in bindViews before bind connects model data to them. Only the
 * department name is bound, and the binding is gathered into one subscription held by the holder.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class DepartmentListAdapter extends SingleTypeDelegate {

    public DepartmentListAdapter(int viewType) {
        super(viewType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_department;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new DepartmentViewHolder(view);
    }

    @Override
    public boolean handles(Object object) {
        return false;
    }

    private class DepartmentViewHolder extends BaseViewHolder implements Bindable<IDepartmentModel> {

        private RxView<TextView> nameView;
        private RxView<TextView> introductionView;

        DepartmentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View itemView) {
            nameView = RxViewBinder.findInView(itemView, com.lanbelor.im.R.id.name);
            introductionView = RxViewBinder.findInView(itemView, com.lanbelor.im.R.id.introduction);
        }

        @Override
        public void bind(IDepartmentModel item) {
            // Subscriptions.from wraps the name binding in a composite subscription, which the
            // holder keeps through getSubscription().set.
            getSubscription().set(Subscriptions.from(
                    nameView.bind(item.getName(), ViewActions.bindText())
            ));
        }
    }
}
