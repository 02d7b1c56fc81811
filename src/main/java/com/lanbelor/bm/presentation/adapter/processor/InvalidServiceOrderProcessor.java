/*
 * Renders a service order row: the doctor card of the order's service, the payment status, the
 * creation time and a detail link. bindViews caches every view once per holder. bind then
 * collects, in one CompositeSubscription, the doctor bindings when a doctor exists (or resets the
 * doctor views by hand when it does not), followed by the status, time and patient-visibility
 * bindings. The whole set is stored in the holder's subscription slot. Doctor and detail clicks go
 * to optional listeners set through chained setters.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.OrderState;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.CompositeSubscription;

public class InvalidServiceOrderProcessor extends SingleTypeDelegate {
    private ServiceOrderClickListener serviceOrderClickListener;
    private DoctorClickListener doctorClickListener;

    public InvalidServiceOrderProcessor(int type) {
        super(type);
    }

    public InvalidServiceOrderProcessor setServiceOrderClickListener(ServiceOrderClickListener serviceOrderClickListener) {
        this.serviceOrderClickListener = serviceOrderClickListener;
        return this;
    }

    public InvalidServiceOrderProcessor setDoctorClickListener(DoctorClickListener doctorClickListener) {
        this.doctorClickListener = doctorClickListener;
        return this;
    }

    @Override
    public boolean handles(Object item) {
        return item instanceof IServiceOrderModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_invalid_serviceorder;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new ServiceOrderViewHolder(view);
    }

    class ServiceOrderViewHolder extends BaseViewHolder implements Bindable<IServiceOrderModel> {
        private RxView<TextView> doctorNameView;
        private RxView<TextView> doctorTitleView;
        private RxView<TextView> doctorScoreView;
        private RxView<TextView> hospitalView;
        private RxView<TextView> departView;
        private RxView<TextView> goodAtView;
        private RxView<TextView> effectView;
        private RxView<TextView> attitudeView;
        private RxView<TextView> patientTitleView;
        private RxView<TextView> patientView;
        private RxView<TextView> statusView;
        private RxView<TextView> timeView;
        private RxView<ImageView> imageView;
        /**
         * Plain views rather than RxView wrappers, because they only receive click listeners and
         * no bound values.
         */
        private TextView detailView;
        private View doctorContainer;
        /**
         * Starts false and is never changed within this holder, so both patient views always
         * receive false through bindVisibility.
         */
        private RxProperty<Boolean> patientVisible = RxProperty.of(false);

        public ServiceOrderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View v) {
            doctorNameView = RxViewBinder.findInView(v, R.id.doctor_name);
            doctorTitleView = RxViewBinder.findInView(v, R.id.doctor_title);
            doctorScoreView = RxViewBinder.findInView(v, R.id.doctor_score);

            hospitalView = RxViewBinder.findInView(v, R.id.hospital);
            departView = RxViewBinder.findInView(v, R.id.depart);
            goodAtView = RxViewBinder.findInView(v, R.id.goodAt);
            effectView = RxViewBinder.findInView(v, R.id.effect);
            attitudeView = RxViewBinder.findInView(v, R.id.attitude);

            patientTitleView = RxViewBinder.findInView(v, R.id.patient_title);
            patientView = RxViewBinder.findInView(v, R.id.patient);

            statusView = RxViewBinder.findInView(v, R.id.status);
            // The time and image ids come from other modules' R classes.
            timeView = RxViewBinder.findInView(v, io.rong.imkit.R.id.time);
            imageView = RxViewBinder.findInView(v, com.lanbelor.im.R.id.image);

            detailView = (TextView) v.findViewById(R.id.detail);
            doctorContainer = v.findViewById(R.id.doctorContainer);
        }

        @Override
        public void bind(IServiceOrderModel model) {
            // A fresh composite is built on each bind to collect every binding, so the slot can be
            // set once at the end.
            CompositeSubscription subscriptions = new CompositeSubscription();

            // If the service or its doctor is null, no doctor binding is set here. The doctor views
            // are cleared and the container listener is removed.
            if (model.getService().get() != null && model.getService().get().getDoctor().get() != null) {
                IDoctorModel doctorModel = model.getService().get().getDoctor().get();
                // The avatar uses the default doctor image as its placeholder, the same resource
                // the else branch sets directly. The score is divided by 10 and shown with one
                // decimal, so 47 becomes 4.7. The effect and attitude rates go through
                // setSatisfaction.
                subscriptions.addAll(imageView.bind(doctorModel.getAvatar(), ViewActions.loadImageWithPlaceholder(R.mipmap.default_doctor)),
                        doctorNameView.bind(doctorModel.getName(), ViewActions.bindText()),
                        doctorTitleView.bind(doctorModel.getTitle(), ViewActions.bindText()),
                        doctorScoreView.bind(doctorModel.getScore(), (v, item) -> v.setText(String.format(Locale.getDefault(), "%.1f", item / 10.0))),
                        hospitalView.bind(doctorModel.getHospitalName(), ViewActions.bindText()),
                        departView.bind(doctorModel.getDepartment(), ViewActions.bindText()),
                        effectView.bind(doctorModel.getEffectRate(), (v, item) -> setSatisfaction(v, item)),
                        attitudeView.bind(doctorModel.getAttitudeRate(), (v, item) -> setSatisfaction(v, item)),
                        goodAtView.bind(doctorModel.getGoodAt(), ViewActions.bindText()));

                // Reattached on each bind so the lambda captures this row's doctor. The else
                // branch removes it when the row has no doctor.
                doctorContainer.setOnClickListener(v -> {
                    if (doctorClickListener != null) {
                        doctorClickListener.onDoctorClick(v, doctorModel);
                    }
                });
            } else {
                doctorContainer.setOnClickListener(null);
                ((ImageView) itemView.findViewById(com.lanbelor.im.R.id.image)).setImageResource(R.mipmap.default_doctor);
                // No binding touches these views in this branch, so without this loop a recycled
                // row would keep the previous doctor's text. The ids match the views cached in
                // bindViews.
                int[] doctorTextIds = {R.id.doctor_name, R.id.doctor_title, R.id.doctor_score, R.id.hospital,
                        R.id.depart, R.id.goodAt, R.id.effect, R.id.attitude};
                for (int id : doctorTextIds) {
                    ((TextView) itemView.findViewById(id)).setText(null);
                }
            }

            // OrderState.from maps the raw pay status. When it returns null, the label shows 未知
            // instead of a state description.
            subscriptions.addAll(statusView.bind(model.getPayStatus(), (v, status) -> {
                OrderState orderState = OrderState.from(status);
                if (orderState != null) {
                    v.setText(orderState.desc);
                } else {
                    v.setText("未知");
                }
            }));

            // formatDateTime, which includes the time of day, is applied on each emission of the
            // creation time.
            subscriptions.addAll(timeView.bind(model.getCreateTime(), (v, item) -> {
                v.setText(DateUtils.formatDateTime(item));
            }));

            subscriptions.addAll(patientTitleView.bind(patientVisible, ViewActions.bindVisibility()));
            subscriptions.addAll(patientView.bind(patientVisible, ViewActions.bindVisibility()));

            // Reattached on every bind so the click reports the order currently bound to this row.
            detailView.setOnClickListener(v -> {
                if (serviceOrderClickListener != null) {
                    serviceOrderClickListener.onServiceOrderClick(v, model);
                }
            });
            // Set last, after every binding has been added, so the slot receives the complete
            // composite.
            getSubscription().set(subscriptions);
        }

        /**
         * Formats a whole-number rate, so 95 becomes 95％满意. The percent sign is full-width, so
         * String.format treats it as literal text and needs no escaping.
         */
        private void setSatisfaction(TextView v, int percent) {
            v.setText(String.format(Locale.getDefault(), "%d％满意", percent));
        }
    }


    public interface DoctorClickListener {
        void onDoctorClick(View v, IDoctorModel item);
    }

    public interface ServiceOrderClickListener {
        void onServiceOrderClick(View v, IServiceOrderModel item);
    }
}
