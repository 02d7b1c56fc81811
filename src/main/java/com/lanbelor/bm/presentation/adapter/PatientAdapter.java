/*
 * Lists patients with their name and gender, drawing a separator line under each row but the last.
 * Each row's bind joins its three view bindings into one Subscription kept by the view holder. A
 * click on a row passes its position and patient to the item click listener when one is set.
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
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class PatientAdapter extends RxRecyclerAdapter<IPatientModel> {

    /**
     * 初始化Adapter。
     */
    public PatientAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_patient;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new PatientViewHolder(view);
    }
    private class PatientViewHolder extends BaseViewHolder
            implements View.OnClickListener, Bindable<IPatientModel>
    {
        private RxView<View> lineView;
        private RxView<TextView> nameView;
        private RxView<TextView> genderView;

        /**
         * Reset on every bind, because a recycled holder can move between the last row and any
         * other.
         */
        private RxProperty<Boolean> lineVisible = RxProperty.of(true);


        PatientViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            nameView = RxViewBinder.findInView(itemView, R.id.name);
            genderView = RxViewBinder.findInView(itemView, R.id.gender);
            lineView = RxViewBinder.findInView(itemView, R.id.line);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(IPatientModel patientModel) {
            final int position = getAdapterPosition();
            // Example: with 3 patients, getCount() - 1 is 2, so rows 0 and 1 show the line and row
            // 2 hides it.
            lineVisible.set(position < getCount() - 1);

            // The name is shown as is, while the gender is wrapped in parentheses, so a value of F
            // shows as "(F)".
            Subscription subscription = Subscriptions.from(
                    lineView.bind(lineVisible, ViewActions.bindVisibility()),
                    nameView.bind(patientModel.getName(), ViewActions.bindText()),
                    genderView.bind(patientModel.getGender(), (textView, s) ->
                            textView.setText(String.format(Locale.getDefault(), "(%s)", s))
                    )
            );

            getSubscriptionHolder().set(subscription);
        }

        @Override
        public void onClick(View view)
        {
            if (itemClickListener != null) {
                // The position is read at click time so that the item passed on matches what the
                // row currently shows.
                final int position = getAdapterPosition();
                itemClickListener.onItemClick(view, position, getItem(position));
            }
        }

    }
}
