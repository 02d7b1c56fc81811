/*
 * Renders treatment-center items as list rows: handles() accepts ITreatCenterModel items,
 * newHolder() creates a TreatCenterViewHolder, and bindModel() ties the center's name, member
 * count, description, specialty tags and recommended flag to Rx properties. The center's doctor
 * goes through bindDoctor, which either binds the doctor's properties or clears the doctor views
 * when there is none. Each bind gathers every binding into one composite subscription handed to
 * the holder. Taps are forwarded to the click listener, which is read at tap time.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.ITreatCenterModel;
import com.lanbelor.bm.presentation.view.components.FlowLayout;
import com.ogaclejapan.rx.binding.Rx;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class RecommendTreatCenterAdapter extends SingleTypeDelegate {

    private OnTreatCenterClickListener clickListener;

    public RecommendTreatCenterAdapter(int layoutId) {
        super(layoutId);
    }

    public RecommendTreatCenterAdapter setClickListener(OnTreatCenterClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public boolean handles(Object item) {
        // Null items are rejected; any other object is accepted only when it implements
        // ITreatCenterModel.
        return item != null && item instanceof ITreatCenterModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_recommend_treat_center;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new TreatCenterViewHolder(view);
    }

    public interface OnTreatCenterClickListener {
        void onClick(View view, ITreatCenterModel treatCenter);
    }

    private class TreatCenterViewHolder extends BaseViewHolder implements Bindable<ITreatCenterModel> {

        private RxView<TextView> nameView;
        private RxView<TextView> membersView;
        private RxView<TextView> titleView;
        private RxView<TextView> managerView;
        private RxView<TextView> hospitalView;
        private RxView<TextView> departView;

        private RxView<TextView> descView;
        private RxView<FlowLayout> goodAtView;
        private RxView<ImageView> imageView;
        private RxView<View> recommendView;

        TreatCenterViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Caches each child view by id. bindModel and bindDoctor dereference these fields, so this
         * lookup must have happened before any bind.
         */
        @Override
        protected void bindViews(View itemView) {
            this.nameView = RxViewBinder.findInView(itemView, R.id.name);
            this.membersView = RxViewBinder.findInView(itemView, R.id.members);
            this.managerView = RxViewBinder.findInView(itemView, R.id.manager);
            this.titleView = RxViewBinder.findInView(itemView, R.id.title);
            this.hospitalView = RxViewBinder.findInView(itemView, R.id.hospital);
            this.departView = RxViewBinder.findInView(itemView, R.id.depart);
            this.descView = RxViewBinder.findInView(itemView, R.id.desc);
            this.imageView = RxViewBinder.findInView(itemView, R.id.image);
            this.goodAtView = RxViewBinder.findInView(itemView, R.id.goodAt);
            this.recommendView = RxViewBinder.findInView(itemView, R.id.recommend);
        }

        @Override
        public void bindModel(ITreatCenterModel model) {
            // The listener is read when the row is tapped, so with no listener set the tap is
            // ignored.
            itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick(view, model);
                }
            });
            // All bindings, including the doctor's, go into one composite subscription, so
            // unsubscribing it releases every one. bindDoctor always returns a non-null
            // subscription, which is empty when there is no doctor. The name is formatted with %s
            // followed by fixed text.
            this.subscriptions().set(Subscriptions.from(
                    nameView.bind(model.getName(), (v, value) -> v.setText(String.format(Locale.getDefault(), "%s诊疗中心", value))),
                    membersView.bind(model.getMemberCount(), (v, value) -> v.setText(String.valueOf(value))),
                    descView.bind(model.getDescription(), (v, value) -> {
                        // A blank or empty description hides the view entirely. The other branch
                        // sets visibility back to VISIBLE because the row may be recycled from a
                        // center whose description was hidden.
                        if (CommonUtils.isNotBlank(value)) {
                            v.setVisibility(View.VISIBLE);
                            v.setText(value);
                        } else {
                            v.setVisibility(View.GONE);
                        }
                    }),
                    goodAtView.bind(model.getGoodAt(), createTagsBinder()),
                    recommendView.bind(model.getRecommended(), ViewActions.bindVisibility()),
                    bindDoctor(model)
            ));
        }


        /**
         * Rebuilds the tag layout from scratch on each emission: removeAllViews first drops chips
         * left from a previously bound item, then one chip is added per non-null tag. For example,
         * tags ["A", null, "B"] yield two chips, and an empty or null list leaves the layout
         * empty.
         */
        private Rx.Action<FlowLayout, List<String>> createTagsBinder() {
            return (flowLayout, tags) -> {
                flowLayout.removeAllViews();
                if (!CommonUtils.isEmptyCollection(tags)) {
                    for (String tag : tags) {
                        if (tag != null) {
                            flowLayout.addView(createTagView(flowLayout, tag));
                        }
                    }
                }
            };
        }

        private View createTagView(FlowLayout flowLayout, String value) {
            // The parent is passed so the chip gets the flow layout's layout params, but
            // attachToRoot is false because the caller attaches it with addView.
            TextView textView = (TextView) LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.component_treat_center_disease, flowLayout, false);
            textView.setText(CommonUtils.nullToEmpty(value));
            return textView;
        }


        // Binds the manager's details; the manager views are cleared when the center has no manager.
        private Subscription bindDoctor(ITreatCenterModel model) {
            // The doctor is read once here rather than observed, so a later change shows only
            // after the next bind.
            IDoctorModel doctor = model.getDoctor();
            // Without a doctor there are no properties to bind, so the views are written directly.
            // Otherwise a recycled row would keep the previous center's doctor text and photo.
            if (doctor == null) {
                ((TextView) itemView.findViewById(R.id.manager)).setText("");
                ((TextView) itemView.findViewById(R.id.title)).setText("");
                ((TextView) itemView.findViewById(R.id.hospital)).setText("");
                ((TextView) itemView.findViewById(R.id.depart)).setText("");
                ((ImageView) itemView.findViewById(R.id.image)).setImageResource(R.mipmap.default_doctor);
            }
            // With a doctor, each view is bound to the matching doctor property, and the photo
            // uses the default doctor image as its placeholder.
            return doctor != null ? Subscriptions.from(
                    managerView.bind(doctor.getName(), ViewActions.bindText()),
                    titleView.bind(doctor.getTitle(), ViewActions.bindText()),
                    hospitalView.bind(doctor.getHospitalName(), ViewActions.bindText()),
                    departView.bind(doctor.getDepartment(), ViewActions.bindText()),
                    imageView.bind(doctor.getAvatar(), ViewActions.loadImageWithPlaceholder(R.mipmap.default_doctor))
            ) : Subscriptions.empty();
        }

    }
}
