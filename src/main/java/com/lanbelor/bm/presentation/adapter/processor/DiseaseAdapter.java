/*
 * Shows disease models as clickable list rows. handles accepts only IDiseaseModel items, newHolder
 * wraps each row in DiseaseViewHolder, and bind fills the name, description and two recommendation
 * counts. Row taps are forwarded, with the bound model, to the OnDiseaseClickListener set through
 * the chainable setOnItemClickListener. That setter can be called before or after rows are bound
 * because the listener field is read only when a click happens.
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
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class DiseaseAdapter extends SingleTypeDelegate {

    private OnDiseaseClickListener clickListener;

    public DiseaseAdapter(int viewType) {
        super(viewType);
    }

    /**
     * Returns this adapter so the setter can be chained after the constructor; passing null turns
     * row clicks into no-ops.
     */
    public DiseaseAdapter setOnItemClickListener(OnDiseaseClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public boolean handles(Object object) {
        return object instanceof IDiseaseModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_disease;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new DiseaseViewHolder(view);
    }

    private class DiseaseViewHolder extends BaseViewHolder implements Bindable<IDiseaseModel> {

        private RxView<TextView> nameView;
        private RxView<TextView> introductionView;
        private RxView<TextView> hospitalNumView;
        private RxView<TextView> doctorNumView;

        DiseaseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View itemView) {
            nameView = RxViewBinder.findInView(itemView, com.lanbelor.im.R.id.name);
            introductionView = RxViewBinder.findInView(itemView, com.lanbelor.im.R.id.introduction);
            hospitalNumView = RxViewBinder.findInView(itemView, R.id.recommend_hospital_number);
            doctorNumView = RxViewBinder.findInView(itemView, R.id.recommend_doctor_number);
        }

        @Override
        public void bind(IDiseaseModel item) {
            // The listener is replaced on every bind so a recycled row reports the model it
            // currently shows rather than the one it showed before.
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v, item);
                }
            });
            getSubscription().set(Subscriptions.from(
                    nameView.bind(item.getName(), ViewActions.bindText()),
                    introductionView.bind(item.getDescription(), ViewActions.bindText()),
                    hospitalNumView.bind(RxProperty.of(0), (v, i) -> v.setText(String.format(Locale.getDefault(), "推荐医院：%d家医院", i))),
                    doctorNumView.bind(RxProperty.of(0), (v, i) -> v.setText(String.format(Locale.getDefault(), "推荐医生：%d医生", i)))
                    ));
        }
    }

    /**
     * Callback for row taps; receives the tapped row view and the model bound to it.
     */
    public interface OnDiseaseClickListener {
        void onClick(View view, IDiseaseModel item);
    }
}
