/*
 * Shows service appraisal records. Each row combines the doctor, patient and order behind an
 * appraisal with its three star ratings and its comment. bind reads the service, patient and order
 * once from the model and skips the fields of any that is null. It collects every binding in one
 * CompositeSubscription and gives that to the holder, so all bindings from a recycled row's
 * previous item are replaced together. Taps on a row report its position and item to the item
 * click listener.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.view.components.CustomRatingBar;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.CompositeSubscription;

public class EvaluateAdapter extends RxRecyclerAdapter<IServiceAppraiseModel> {

    public EvaluateAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View root, int viewType) {
        return new EvaluateViewHolder(root);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_evaluate;
    }

    private class EvaluateViewHolder extends BaseViewHolder implements View.OnClickListener,Bindable<IServiceAppraiseModel> {
        private RxView<TextView> doctorName,hospital,depart,patientName,orderNo,time,price,type;
        private RxView<CustomRatingBar> general,effect,attitude;
        private RxView<TextView> evaluate;

        EvaluateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View root) {
            doctorName = RxViewBinder.findInView(root, R.id.doctorName);
            hospital = RxViewBinder.findInView(root,R.id.hospital);
            depart = RxViewBinder.findInView(root,R.id.depart);
            patientName = RxViewBinder.findInView(root,R.id.patientName);
            type = RxViewBinder.findInView(root, R.id.type);
            price = RxViewBinder.findInView(root,R.id.price);
            general = RxViewBinder.findInView(root,R.id.general);
            effect = RxViewBinder.findInView(root,R.id.effect);
            attitude = RxViewBinder.findInView(root,R.id.attitude);
            evaluate = RxViewBinder.findInView(root,R.id.evaluate);
            orderNo = RxViewBinder.findInView(root,R.id.orderNo);
            // This id comes from the io.rong.imkit library's R class, so the layout must declare
            // that library's id for the view to be found.
            time = RxViewBinder.findInView(root, io.rong.imkit.R.id.time);

            root.setOnClickListener(this);
        }

        @Override
        public void bind(IServiceAppraiseModel model) {
            CompositeSubscription binder = new CompositeSubscription();
            // The nested models are read with get() only at bind time; a later change to which
            // service, patient or order the appraisal points to is not shown until the row is
            // bound again.
            IServiceModel service = model.getService().get();
            IPatientModel patient = model.getPatient().get();
            IServiceOrderModel order = model.getServiceOrder().get();
            if (service != null){
                // A null doctor skips only the three doctor fields; the category is still bound
                // from the service.
                IDoctorModel doctor = service.getDoctor().get();
                if (doctor != null){
                    binder.addAll(
                            doctorName.bind(doctor.getName(), ViewActions.bindText()),
                            hospital.bind(doctor.getHospitalName(),ViewActions.bindText()),
                            depart.bind(doctor.getDepartment(),ViewActions.bindText())
                    );
                }
                binder.add(
                        type.bind(service.getCategory().asObservable().map(category -> category == null ? "" : category.name),ViewActions.bindText())
                );
            }
            if (patient != null){
                binder.addAll(
                        patientName.bind(patient.getName(),ViewActions.bindText())
                );

            }
            if (order != null){
                binder.addAll(
                        price.bind(order.getPrice(),(view, aDouble) -> view.setText(String.format(Locale.getDefault(),"￥%.2f",aDouble/100.0))),
                        orderNo.bind(order.getOrderNo(),(view, s) -> view.setText(String.format(Locale.getDefault(),"订单编号：%s",s))),
                        time.bind(order.getCreateTime(),(textView, date) -> textView.setText(String.format(Locale.getDefault(),"订单日期：%s", DateUtils.formatDate(date))))
                );
            }
            // These come straight from the appraisal model, so they are bound even when the
            // service, patient or order is null.
            binder.addAll(
                    general.bind(model.getScore(),(customRatingBar, integer) -> customRatingBar.setStar(integer)),
                    effect.bind(model.getPunctuality(),(customRatingBar, integer) -> customRatingBar.setStar(integer)),
                    attitude.bind(model.getAttitude(),(customRatingBar, integer) -> customRatingBar.setStar(integer)),
                    evaluate.bind(model.getComment(), ViewActions.bindText())
            );

            // Set once at the end so the holder switches to the complete set of bindings in one
            // step.
            getSubscription().set(binder);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                int pos = getAdapterPosition();
                itemClickListener.onItemClick(v, pos, getItem(pos));
            }
        }
    }
}
