/*
 * Defines a delegate for case rows: it supplies the list_item_case layout and a holder that wraps
 * four text views for patient name, disease, date and description. Each view is located by id
 * through RxViewBinder.findInView, so it can later be bound to observable model values the same
 * way the other list delegates bind theirs.
 */
package com.lanbelor.bm.presentation.adapter.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.example.beautifulmumu.R;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class CaseAdapter extends SingleTypeDelegate {

    public CaseAdapter(int resType) {
        super(resType);
    }

    @Override
    public boolean handles(Object item) {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_case;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new CaseViewHolder(itemView);
    }

    private class CaseViewHolder extends BaseViewHolder implements Bindable<Object>{
        private RxView<TextView> patientNameView;
        private RxView<TextView> diseaseView;
        private RxView<TextView> descView;
        private RxView<TextView> dateView;

        CaseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            // This layout uses the patientName id, not the patient id used by the appraise row, so
            // the two layouts are not interchangeable.
            patientNameView = RxViewBinder.findInView(itemView, R.id.patientName);
            diseaseView = RxViewBinder.findInView(itemView, R.id.disease);
            dateView = RxViewBinder.findInView(itemView, R.id.date);
            descView = RxViewBinder.findInView(itemView, R.id.desc);
        }

        @Override
        public void bind(Object item) {
            getSubscription().set(Subscriptions.from());
        }
    }

}
