/*
 * Renders recommended-doctor cards and routes taps on the card and on its four service buttons to
 * listeners supplied through chainable setters. bind first installs click handlers that capture
 * the current model, then binds profile fields such as avatar, name, score and satisfaction rates.
 * Last, it calls bindServices, which sets each service button's enabled state, price label and
 * force tag. The im and tel handlers read that tag at click time and show a fully booked dialog
 * instead of calling the listener when it is true. Outpatient and surgery clicks go straight to
 * the listener.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.ServiceCategoryStatus;
import com.lanbelor.bm.data.entity.ServiceStatus;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.view.components.ServiceItem;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class RecommendDoctorAdapter extends SingleTypeDelegate {

    /**
     * Receives taps on the whole card with the model bound to it; may be left null.
     */
    private OnDoctorClickListener doctorClickListener;

    /**
     * Receives taps on a service button together with the doctor and the ServiceCategory of the
     * tapped button.
     */
    private OnDoctorServiceClickListener serviceClickListener;


    public RecommendDoctorAdapter(int viewType) {
        super(viewType);
    }

    public RecommendDoctorAdapter setOnDoctorClickListener(OnDoctorClickListener listener) {
        this.doctorClickListener = listener;
        return this;
    }

    public RecommendDoctorAdapter setOnServiceClickListener(OnDoctorServiceClickListener listener) {
        this.serviceClickListener = listener;
        return this;
    }

    @Override
    public boolean handles(Object object) {
        return object != null && (object instanceof IDoctorModel);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_recommend_doctor;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new RecommendDoctorViewHolder(view);
    }

    private class RecommendDoctorViewHolder extends BaseViewHolder implements Bindable<IDoctorModel> {

        private RxView<ImageView> imageView;
        private RxView<TextView> nameView;
        private RxView<TextView> titleView;
        private RxView<TextView> scoreView;
        private RxView<TextView> hospitalView;
        private RxView<TextView> departView;
        private RxView<TextView> goodAtView;
        private RxView<TextView> effectView;
        private RxView<TextView> attitudeView;
        private RxView<View> recommendView;

        /**
         * Looked up with findViewById and set imperatively by bindServiceWithForce rather than
         * through bindings.
         */
        private ServiceItem imService;
        private ServiceItem telService;
        private ServiceItem outpatientService;
        private ServiceItem surgeryService;

        RecommendDoctorViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View itemView) {
            nameView = RxViewBinder.findInView(itemView, R.id.doctor_name);
            titleView = RxViewBinder.findInView(itemView, R.id.doctor_title);
            scoreView = RxViewBinder.findInView(itemView, R.id.doctor_score);
            hospitalView = RxViewBinder.findInView(itemView, R.id.hospital);
            departView = RxViewBinder.findInView(itemView, R.id.depart);
            goodAtView = RxViewBinder.findInView(itemView, R.id.goodAt);
            effectView = RxViewBinder.findInView(itemView, R.id.effect);
            attitudeView = RxViewBinder.findInView(itemView, R.id.attitude);
            recommendView = RxViewBinder.findInView(itemView, R.id.recommend);

            imService = (ServiceItem) itemView.findViewById(R.id.im);
            telService = (ServiceItem) itemView.findViewById(R.id.tel);
            outpatientService = (ServiceItem) itemView.findViewById(R.id.out_patient);
            surgeryService = (ServiceItem) itemView.findViewById(R.id.surgery);
            imageView = RxViewBinder.findInView(itemView, com.lanbelor.im.R.id.image);
        }

        @Override
        public void bind(IDoctorModel item) {
            itemView.setOnClickListener(v -> {
                if (doctorClickListener != null) {
                    doctorClickListener.onDoctorClick(v, item);
                }
            });

            imService.setOnClickListener(v -> {
                // The cast expects the tag to hold a Boolean; bindServices, run at the end of
                // every bind, sets it on this button before any click can arrive.
                if ((boolean)v.getTag(R.id.tag_force_enable)) {
                    showBookedFullDialog(v.getContext());
                } else if (serviceClickListener != null) {
                    serviceClickListener.onServiceClick(v, item, ServiceCategory.IM_SERVICE);
                }
            });
            telService.setOnClickListener(v -> {
                if ((boolean)v.getTag(R.id.tag_force_enable)) {
                    showBookedFullDialog(v.getContext());
                } else if (serviceClickListener != null) {
                    serviceClickListener.onServiceClick(v, item, ServiceCategory.TEL_SERVICE);
                }
            });
            outpatientService.setOnClickListener(v -> {
                if (serviceClickListener != null) {
                    serviceClickListener.onServiceClick(v, item, ServiceCategory.OUTPATIENT_SERVICE);
                }
            });
            surgeryService.setOnClickListener(v -> {
                if (serviceClickListener != null) {
                    serviceClickListener.onServiceClick(v, item, ServiceCategory.OPERATION_SERVICE);
                }
            });

            getSubscription().set(Subscriptions.from(
                    recommendView.bind(item.getRecommended(), ViewActions.bindVisibility()),
                    imageView.bind(item.getAvatar(), ViewActions.loadImageWithPlaceholder(R.mipmap.default_doctor)),
                    nameView.bind(item.getName(), (v, v2) -> v.setText(String.format(Locale.getDefault(), "%s医生工作室", v2))),
                    titleView.bind(item.getTitle(), ViewActions.bindText()),
                    scoreView.bind(item.getScore(), (v, v2) -> v.setText(String.valueOf(v2.doubleValue() / 10d))),
                    hospitalView.bind(item.getHospitalName(), ViewActions.bindText()),
                    departView.bind(item.getDepartment(), ViewActions.bindText()),
                    effectView.bind(item.getEffectRate(), (v, v2) -> this.setSatisfaction(v, v2.intValue())),
                    attitudeView.bind(item.getAttitudeRate(), (v, v2) -> this.setSatisfaction(v, v2.intValue())),
                    goodAtView.bind(item.getGoodAt(), ViewActions.bindText())
            ));

            // Runs after the click handlers are installed and sets the tags those handlers read.
            bindServices(item);
        }

        private void setSatisfaction(TextView tv, int score) {
            // A rate of 95 renders as 95％满意, keeping the full-width percent sign from the format.
            tv.setText(String.format(Locale.getDefault(), "%d％满意", score));
        }

        private void bindServices(IDoctorModel item) {
            // A missing status is replaced by a fresh ServiceStatus so the field reads below do
            // not dereference null; null categories inside it are handled by isOpen.
            ServiceStatus status = item.getStatus();
            if (status == null) {
                status = new ServiceStatus();
            }
            // Only the im and tel buttons are forced, so only they can show the booked-full state;
            // outpatient and surgery become disabled when closed.
            bindServiceWithForce(imService, status.imgText, true);
            bindServiceWithForce(telService, status.tel, true);
            bindService(outpatientService, status.outpatient);
            bindService(surgeryService, status.operation);
        }

        private void bindService(ServiceItem serviceItem, ServiceCategoryStatus status) {
            bindServiceWithForce(serviceItem, status, false);
        }

        // A closed service bound with force stays clickable at a fixed price and is tagged so a click shows the fully booked dialog.
        private void bindServiceWithForce(ServiceItem serviceItem, ServiceCategoryStatus status, boolean force) {
            // The tag is reset first so a recycled button does not keep a true value from the
            // previous doctor, and so it is never missing when the click handler casts it.
            serviceItem.setTag(R.id.tag_force_enable, false);
            if (isOpen(status)) {
                serviceItem.setEnabled(true);
                // Prices are in hundredths: a price of 1999 is shown as ¥19.99.
                serviceItem.setPrice(String.format(Locale.getDefault(), "¥%.2f", status.price / 100D));
            } else if (force) {
                serviceItem.setEnabled(true);
                serviceItem.setPrice(String.format(Locale.getDefault(), "¥%.2f", 5D));
                serviceItem.setTag(R.id.tag_force_enable, true);
            }else {
                serviceItem.setEnabled(false);
                serviceItem.setPrice("未开通");
            }
        }

        /**
         * A null category status counts as closed; any non-zero isOpen counts as open.
         */
        private boolean isOpen(ServiceCategoryStatus status) {
            return status != null && status.isOpen != 0;
        }
    }

    /**
     * Builds the dialog from the clicked view's context; the single OK button only dismisses it,
     * so no listener is called.
     */
    private void showBookedFullDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("该医生预约已满，请预约其他医生")
                .setPositiveButton(com.lanbelor.im.R.string.ok, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .show();
    }

    public interface OnDoctorClickListener {
        void onDoctorClick(View view, IDoctorModel model);
    }

    /**
     * The category tells the receiver which of the four service buttons was tapped.
     */
    public interface OnDoctorServiceClickListener {
        void onServiceClick(View view, IDoctorModel model, ServiceCategory category);
    }
}
