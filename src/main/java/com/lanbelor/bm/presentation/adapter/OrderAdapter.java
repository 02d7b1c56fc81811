/*
 * Shows service orders. Every row gets the patient name, payment state, price and creation time,
 * plus the service's name, category icon and doctor details when those are present. bind reads the
 * service and its doctor once with get(), adds a binding for each available field to one
 * CompositeSubscription, and stores it on the holder at the end. Rows without a service or doctor
 * leave those views unbound. Row taps go to the inherited itemClickListener, with the position
 * read at click time.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.OrderState;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.CompositeSubscription;

public class OrderAdapter extends RxRecyclerAdapter<IServiceOrderModel> {

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new OrderViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_order;
    }

    private class OrderViewHolder extends BaseViewHolder
        implements View.OnClickListener, Bindable<IServiceOrderModel>
    {

        /**
         * Each view is looked up once in initViews and then rebound for every order the recycled
         * holder shows.
         */
        private RxView<ImageView> typeIconView;
        private RxView<TextView> timeView;
        private RxView<TextView> orderTypeView;
        private RxView<TextView> stateView;
        private RxView<TextView> doctorNameView;
        private RxView<TextView> hospitalView;
        private RxView<TextView> departView;
        private RxView<TextView> patientNameView;
        private RxView<TextView> priceView;

        OrderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {

            orderTypeView = RxViewBinder.findInView(view, R.id.orderType);
            stateView = RxViewBinder.findInView(view, R.id.state);
            doctorNameView = RxViewBinder.findInView(view, R.id.doctorName);
            hospitalView = RxViewBinder.findInView(view, R.id.hospital);
            departView = RxViewBinder.findInView(view, R.id.depart);
            patientNameView = RxViewBinder.findInView(view, R.id.patientName);
            priceView = RxViewBinder.findInView(view, R.id.price);
            timeView = RxViewBinder.findInView(view, R.id.time);
            typeIconView = RxViewBinder.findInView(view,R.id.typeIcon);

            view.setOnClickListener(this);
        }

        @Override
        public void bind(IServiceOrderModel item) {
            // Collects every binding made below, so that one set call at the end stores all of
            // them on the holder.
            CompositeSubscription subscription = new CompositeSubscription();

            // A snapshot taken at bind time: if the order's service or its doctor is replaced
            // later, these branches are not re-run until the holder is bound again.
            IServiceModel serviceModel = item.getService().get();
            if (serviceModel != null) {
                IDoctorModel doctorModel = serviceModel.getDoctor().get();
                if (doctorModel != null) {
                    // Bound only when a doctor exists; otherwise this bind does not touch the
                    // doctor name, hospital and department views.
                    subscription.addAll(
                            doctorNameView.bind(doctorModel.getName(), ViewActions.bindText()),
                            hospitalView.bind(doctorModel.getHospitalName(), ViewActions.bindText()) ,
                            departView.bind(doctorModel.getDepartment(), ViewActions.bindText()) //科室
                    );
                }

                // Bound only when a service exists; without one, the order type and icon views are
                // not set by this bind.
                subscription.addAll(
                        orderTypeView.bind(serviceModel.getName(), ViewActions.bindText()),

                        typeIconView.bind(serviceModel.getCategory(),(typeIcon,type)->{
                                    if (type == com.lanbelor.bm.data.entity.enums.ServiceCategory.IM_SERVICE) {
                                        typeIcon.setImageResource(R.mipmap.home_lit01);
                                    } else if(type == com.lanbelor.bm.data.entity.enums.ServiceCategory.TEL_SERVICE){
                                        typeIcon.setImageResource(R.mipmap.home_lit02);
                                    }else if(type == ServiceCategory.OUTPATIENT_SERVICE){
                                        typeIcon.setImageResource(R.mipmap.home_lit03);
                                    }else if(type == ServiceCategory.OPERATION_SERVICE){
                                        typeIcon.setImageResource(R.mipmap.home_lit04);
                                    }else if(type == ServiceCategory.QUICK_PRESCRIPTION){
                                        typeIcon.setImageResource(R.mipmap.home_lit05);
                                    }
                                }
                        )
                );
            }

            subscription.addAll(
                    patientNameView.bind(item.getPatientName(),ViewActions.bindText()),
                    stateView.bind(item.getPayStatus(), (tv, status) -> {
                        // OrderState.from can give null for a status it does not know; that case
                        // falls through to "未知" (unknown).
                        OrderState state = OrderState.from(status);
                        // A quick prescription order that is waiting for appraisal shows an empty
                        // state. The category is read when the status emits, not at bind time.
                        if(serviceModel != null
                                &&serviceModel.getCategory().get() != null
                                && serviceModel.getCategory().get().equals(ServiceCategory.QUICK_PRESCRIPTION)
                                && state != null && state == OrderState.WAIT_APPRAISE)
                        {
                            tv.setText("");
                        }else if(state != null){
                            tv.setText(state.desc);
                        } else {
                            tv.setText("未知");
                        }
                    }),
                    priceView.bind(item.getPrice(),(view,fee)-> view.setText(String.format(Locale.getDefault(), "￥%.2f", fee/100.0))),
                    timeView.bind(item.getCreateTime(),(view,time)-> view.setText(DateUtils.formatDate(time)))
            );

            // Called only after all the addAll calls, so the holder stores the complete set of
            // bindings for this order.
            getSubscription().set(subscription);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The position comes from getAdapterPosition at tap time, so it follows any change in
            // the row's place after binding.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position, getItem(position));
            }
        }
    }
}
