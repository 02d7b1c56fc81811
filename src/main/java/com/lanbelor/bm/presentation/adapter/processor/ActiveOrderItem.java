/*
 * Renders one list row per doctor with service orders: the doctor's name, title, avatar, score,
 * hospital, department, specialty and two satisfaction rates. Under these sits a container with
 * one row for each image service order. Clicking the whole row reports the doctor, and the talk
 * button in an order row reports the doctor and that order. Each listener is optional and is read
 * when the click happens. Every bind clears the order container and rebuilds it from the model's
 * current service order list, because the holder is reused for other items.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.IOrderDoctorModel;
import com.lanbelor.bm.presentation.model.service.IImageServiceOrderModel;
import com.lanbelor.bm.presentation.model.service.ILastMsgModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class ActiveOrderItem extends SingleTypeDelegate {
    /**
     * Receives the clicked view, the doctor of the row and the order whose talk button was
     * pressed.
     */
    public interface OnServiceOrderClickListener{
        void onClick(View v, IDoctorModel doctor, IServiceOrderModel order);
    }

    /**
     * Receives the clicked view and the row's doctor; it fires for clicks anywhere on the row that
     * no child view takes.
     */
    public interface OnDoctorClickListener{
        void onClick(View v, IDoctorModel doctor);
    }

    /**
     * Null means talk button clicks are ignored.
     */
    private OnServiceOrderClickListener serviceOrderListener;
    private OnDoctorClickListener doctorListener;

    public ActiveOrderItem(int layout) {
        super(layout);
    }

    /**
     * Both setters return this so they can be chained when the item is built.
     */
    public ActiveOrderItem setServiceOrderListener(OnServiceOrderClickListener listener) {
        this.serviceOrderListener = listener;
        return this;
    }

    public ActiveOrderItem setDoctorListener(OnDoctorClickListener listener){
        this.doctorListener = listener;
        return this;
    }
    @Override
    public boolean handles(Object o) {
        // Only IOrderDoctorModel objects are accepted. bind passes the same object as the
        // IDoctorModel to the doctor listener.
        return o instanceof IOrderDoctorModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_service_order_active;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new ActiveOrderHolder(itemView);
    }

    /**
     * Binds every text and image view through RxView, and builds the order rows by hand inside the
     * container binding.
     */
    private class ActiveOrderHolder extends BaseViewHolder implements Bindable<IOrderDoctorModel>{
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
        private RxView<ImageView> imageView;
        private RxView<LinearLayout> orderContainer;
        /**
         * Starts at false and drives the visibility of the patient title and patient views through
         * bindVisibility.
         */
        private RxProperty<Boolean> expanded = RxProperty.of(false);

        ActiveOrderHolder(View itemView){
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            doctorNameView = RxViewBinder.findInView(itemView, R.id.doctor_name);
            doctorTitleView = RxViewBinder.findInView(itemView, R.id.doctor_title);
            doctorScoreView = RxViewBinder.findInView(itemView, R.id.doctor_score);
            hospitalView = RxViewBinder.findInView(itemView, R.id.hospital);
            departView = RxViewBinder.findInView(itemView, R.id.depart);
            goodAtView = RxViewBinder.findInView(itemView, R.id.goodAt);
            effectView = RxViewBinder.findInView(itemView, R.id.effect);
            attitudeView = RxViewBinder.findInView(itemView, R.id.attitude);
            patientTitleView = RxViewBinder.findInView(itemView, R.id.patient_title);
            patientView = RxViewBinder.findInView(itemView, R.id.patient);
            // This image id is taken from the com.lanbelor.im R class.
            imageView = RxViewBinder.findInView(itemView, com.lanbelor.im.R.id.image);
            orderContainer = RxViewBinder.findInView(itemView, R.id.order_container);
        }

        @Override
        public void bind(IOrderDoctorModel orderDoctor) {
            // The listener is set again on each bind, so it always captures the model currently
            // shown in this holder.
            itemView.setOnClickListener(v -> {
                if(doctorListener != null){
                    doctorListener.onClick(v, orderDoctor);
                }
            });
            // The score is stored in tenths: 45 is divided by 10.0 and shows "4.5". Both rates go
            // through setSatisfactionText. The container binding rebuilds the order rows whenever
            // the service order list is emitted.
            getSubscription().set(Subscriptions.from(
                    patientTitleView.bind(expanded, ViewActions.bindVisibility()),
                    patientView.bind(expanded, ViewActions.bindVisibility()),
                    imageView.bind(orderDoctor.getAvatar(), ViewActions.loadImageWithPlaceholder(R.mipmap.default_doctor)),
                    doctorNameView.bind(orderDoctor.getName(), ViewActions.bindText()),
                    doctorTitleView.bind(orderDoctor.getTitle(), ViewActions.bindText()),
                    doctorScoreView.bind(orderDoctor.getScore(), (textView, integer) ->
                            textView.setText(String.format(Locale.getDefault(),"%.1f", integer / 10.0))
                    ),
                    hospitalView.bind(orderDoctor.getHospitalName(), ViewActions.bindText()),
                    departView.bind(orderDoctor.getDepartment(), ViewActions.bindText()),
                    effectView.bind(orderDoctor.getEffectRate(), (v, integer) ->
                            setSatisfactionText(v, integer)
                    ),
                    attitudeView.bind(orderDoctor.getAttitudeRate(), (v, integer) ->
                            setSatisfactionText(v, integer)
                    ),
                    goodAtView.bind(orderDoctor.getGoodAt(), ViewActions.bindText()),
                    orderContainer.bind(orderDoctor.getServiceOrders(), (linearLayout, serviceOrderModels) -> {
                        // Old rows from a previous item or emission are removed first; without
                        // this the rows would pile up on reuse.
                        linearLayout.removeAllViews();
                        // A null or empty list leaves the container with no rows.
                        if(CommonUtils.isNotEmptyCollection(serviceOrderModels)){
                            int size = serviceOrderModels.size();
                            for(int i = 0; i < size; i++) {
                                // The index passed is the number of order rows already added,
                                // so orders that add no row are not counted.
                                addOrderView(linearLayout,
                                        serviceOrderModels.get(i),
                                        orderDoctor,
                                        linearLayout.getChildCount());
                            }

                        }
                    })

            ));
        }

        /**
         * Adds a row only when the order is an IImageServiceOrderModel; any other order type is
         * skipped and adds no child. position is the number of rows already in the container.
         */
        private void addOrderView(LinearLayout container, IServiceOrderModel order, IOrderDoctorModel doctor, int position){
            if(order instanceof IImageServiceOrderModel) {
                // Inflated with the container as parent for layout parameters but not attached, so
                // the explicit addView below is the single place it joins the container.
                View view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.list_item_doctor_order, container, false);
                view.setOnClickListener(v -> {
                });
                TextView messageView = (TextView) view.findViewById(com.lanbelor.im.R.id.message);
                TextView timeView = (TextView) view.findViewById(io.rong.imkit.R.id.time);
                Button talk = (Button) view.findViewById(R.id.talk);
                View divider = view.findViewById(R.id.divider);
                // The first row added has no divider above it: position 0 hides it, and 1 and
                // later show it.
                divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                // Takes the last message's current value once. The row shows this snapshot and
                // does not follow later changes.
                ILastMsgModel lastMsg = ((IImageServiceOrderModel) order).getLastMsg().get();
                if (lastMsg != null) {
                    // Content and formatted send time go through nullToEmpty, so a missing value
                    // shows as blank text.
                    messageView.setText(CommonUtils.nullToEmpty(lastMsg.getContent().get()));
                    timeView.setText(CommonUtils.nullToEmpty(DateUtils.formatDate(lastMsg.getSendTime().get())));
                    timeView.setVisibility(View.VISIBLE);
                } else {
                    // With no last message, placeholder text is shown and the time view is removed
                    // from the layout.
                    messageView.setText("暂无消息");
                    timeView.setVisibility(View.GONE);
                }
                // Captures this row's order and doctor, so each talk button reports its own order.
                talk.setOnClickListener(v -> {
                    if(serviceOrderListener != null){
                        serviceOrderListener.onClick(v, doctor, order);
                    }
                });
                container.addView(view);
            }
        }

        /**
         * Formats a whole-number percentage with a full-width percent sign, e.g. 95 shows "95％满意".
         */
        private void setSatisfactionText(TextView textView, int satisfaction){
            textView.setText(String.format(Locale.getDefault(), "%d％满意", satisfaction));
        }
    }
}
