/*
 * Shows prescription orders as rows with patient, doctor, creation date, diseases, medicines, a
 * type label and a state label. bind builds a CompositeSubscription step by step. Patient and
 * doctor bindings are added only when those objects exist; otherwise their TextViews are cleared
 * directly. The date, the lists and the order-state views are always bound. The order state drives
 * three views: the type label, the state text, and whether the disease and medicine block is
 * shown. A click forwards the row's position and prescription to the item click listener and logs
 * the patient and state.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderState;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.model.IMedicineUsageModel;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 处方adapter
 */

public class PrescriptionAdapter extends RxRecyclerAdapter<IPrescriptionModel> {

    private Context context_;

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_prescription;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new PrescriptionViewHolder(view);
    }
    public PrescriptionAdapter(Context context) {
        super(context);
        this.context_ = context;
    }

    private class PrescriptionViewHolder extends BaseViewHolder implements View.OnClickListener,
            Bindable<IPrescriptionModel>{
        private RxView<TextView> patientNameView;
        private RxView<TextView> doctorView;
        private RxView<TextView> doctorInfoView;
        private RxView<TextView> diseaseView;
        private RxView<TextView> medicineView;
        private RxView<TextView> timeView;
        private RxView<TextView> typeView;
        private RxView<TextView> stateView;
        private RxView<View> layoutDiseaseView;

        PrescriptionViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up all nine views once per holder and makes the whole row clickable.
         */
        @Override
        protected void initViews(View itemView) {
            this.patientNameView = RxViewBinder.findInView(itemView, R.id.patient_name);
            this.doctorView = RxViewBinder.findInView(itemView, R.id.doctor);
            this.doctorInfoView = RxViewBinder.findInView(itemView, R.id.doctor_info);
            this.timeView = RxViewBinder.findInView(itemView, R.id.time);
            this.diseaseView = RxViewBinder.findInView(itemView, R.id.disease);
            this.medicineView = RxViewBinder.findInView(itemView, R.id.medicine);
            this.stateView = RxViewBinder.findInView(itemView, R.id.state);
            this.typeView = RxViewBinder.findInView(itemView, R.id.type);
            this.layoutDiseaseView = RxViewBinder.findInView(itemView, R.id.layout_disease_medicne);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(IPrescriptionModel prescription) {
            // Logs the patient name, which is null when the prescription has no patient, and the
            // current order state before any binding happens.
            Debugger.printSimpleLog(String.format(Locale.getDefault(),
                    "处方单患者：%s,处方状态：%s,处方订单状态：%s", this.getPatientName(prescription),
                    prescription.getOrderState().get(), prescription.getOrderState().get()));
            // A CompositeSubscription lets bindings be added conditionally over several steps
            // instead of all at once.
            CompositeSubscription subscription = new CompositeSubscription();

            IPatientModel patientModel = prescription.getPatient();
            // With no patient the name view is not bound, so its text is cleared instead.
            if (patientModel != null)
                subscription.add(this.patientNameView.bind(patientModel.getName(), ViewActions.bindText()));
            else
                ((TextView) this.itemView.findViewById(R.id.patient_name)).setText("");

            if (prescription.getDoctor() != null) {
                // Wrapping the doctor in one property lets both doctor views bind the same value.
                // Without a doctor, both views are cleared.
                RxProperty<Doctor> doctorRxProperty = RxProperty.of(prescription.getDoctor());
                // Both doctor bindings read the same property. doctorInfoView gets hospital and
                // department from formatDoctor, and doctorView gets the name passed through
                // CommonUtils.nullToEmpty.
                subscription.addAll(
                        this.doctorInfoView.bind(doctorRxProperty, (toTextView, doctor) -> {
                            toTextView.setText(formatDoctor(doctor));
                        }), this.doctorView.bind(doctorRxProperty, (toTextView, doctor) -> {
                            toTextView.setText(CommonUtils.nullToEmpty(doctor.name));
                        })
                );
            } else {
                ((TextView) this.itemView.findViewById(R.id.doctor)).setText("");
                ((TextView) this.itemView.findViewById(R.id.doctor_info)).setText("");
            }

            subscription.addAll(
                    this.timeView.bind(prescription.getCreateTime(), (toTextView, date) -> {
                        // A null date leaves the view's previous text in place, which on a
                        // recycled row is whatever the last prescription showed.
                        if (date != null) {
                            // Both dates go through DateUtils.formatDate and the strings are
                            // compared, so any creation time with the same formatted date as now
                            // shows "今天"; other dates show the formatted string.
                            if (DateUtils.formatDate(date).equals(DateUtils.formatDate(new Date())))
                                toTextView.setText("今天");
                            else
                                toTextView.setText(DateUtils.formatDate(date));
                        }
                    }),
                    this.diseaseView.bind(Observable.just(prescription.getDiseases().get()), (toTextView, diseaseModels) -> {
                        // Observable.just takes the diseases list as it is at bind time, so later
                        // changes to that property do not reach this row until it is bound again.
                        // An empty collection leaves the old text in place.
                        if(!CommonUtils.isEmptyCollection(diseaseModels)) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (IDiseaseModel diseaseModel : diseaseModels) {
                                // Null entries and blank names are skipped, and names are joined
                                // with a space whose trailing copy is trimmed, so entries A, null
                                // and B show "A B".
                                if (diseaseModel != null && CommonUtils.isNotBlank(diseaseModel.getName().get()))
                                    stringBuilder.append(diseaseModel.getName().get()).append(" ");
                            }
                            toTextView.setText(stringBuilder.toString().trim());
                        }
                    }),
                    this.medicineView.bind(Observable.just(prescription.getMedicines().get()), (toTextView, medicineModels) -> {
                        // Same snapshot and empty-list rule as the diseases view, joining medicine
                        // names instead.
                        if(!CommonUtils.isEmptyCollection(medicineModels)) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (IMedicineUsageModel medicineModel : medicineModels) {
                                // Unlike disease names, getMedicineName returns a plain value
                                // rather than a property, so it goes to isNotBlank directly.
                                if (medicineModel != null && CommonUtils.isNotBlank(medicineModel.getMedicineName()))
                                    stringBuilder.append(medicineModel.getMedicineName()).append(" ");
                            }
                            toTextView.setText(stringBuilder.toString().trim());
                        }
                    }),
                    this.typeView.bind(prescription.getOrderState(), (toTextView, prescriptionOrderState) -> {
                        // Only OUT_DATE shows the advice label; every other state shows the
                        // prescription label followed by the R.string.space text.
                        if (PrescriptionOrderState.OUT_DATE == prescriptionOrderState)
                            toTextView.setText("用药建议");
                        else
                            toTextView.setText(String.format(Locale.getDefault(), "处方单%s", this
                                    .itemView.getContext().getString(R.string.space)));
                    }),
                    this.layoutDiseaseView.bind(prescription.getOrderState(), (toTextView, prescriptionOrderState) -> {
                        // The disease and medicine block is hidden only while the order is
                        // CHECKING and shown for every other state, so a recycled row does not
                        // keep a stale hidden state.
                        if (PrescriptionOrderState.CHECKING == prescriptionOrderState)
                            toTextView.setVisibility(View.GONE);
                        else
                            toTextView.setVisibility(View.VISIBLE);
                    }),
                    this.stateView.bind(prescription.getOrderState(), (toTextView, prescriptionOrderState) -> {
                        // Each listed state gets its own fixed label. The default branch sets
                        // nothing, so a state outside the list keeps the view's previous text.
                        switch (prescriptionOrderState) {
                            case WAIT_BUY:
                                toTextView.setText("待购买");
                                break;
                            case CHECKING:
                                toTextView.setText("审方中");
                                break;
                            case CHECK_FAILED:
                                toTextView.setText("审方失败");
                                break;
                            case WAIT_PAY:
                                toTextView.setText("待支付");
                                break;
                            case PAID:
                                toTextView.setText("已支付");
                                break;
                            case WAIT_TAKE_MEDICINE:
                                toTextView.setText("待取药");
                                break;
                            case COMPLETED:
                                toTextView.setText("已完成");
                                break;
                            case OUT_DATE:
                                toTextView.setText("已过期");
                                break;
                            case UNKNOWN:
                                toTextView.setText("未知");
                                break;
                            default:
                                break;
                        }

                    })
            );
            getSubscriptionHolder().set(subscription);
        }

        /**
         * Joins hospital name and department with four spaces, each only when not blank: hospital
         * A with department B gives "A    B", and department B alone gives "B". doctor.hospital is
         * dereferenced without a check, so it must be non-null.
         */
        private String formatDoctor(Doctor doctor)
        {
            final StringBuilder builder = new StringBuilder();
            if (CommonUtils.isNotBlank(doctor.hospital.name))
                builder.append(doctor.hospital.name).append("    ");
            if (CommonUtils.isNotBlank(doctor.department))
                builder.append(doctor.department);

            return builder.toString();
        }

        /**
         * Used only for log messages; returns null when there is no patient.
         */
        private String getPatientName(IPrescriptionModel prescription) {
            IPatientModel patientModel = prescription.getPatient();
            return patientModel == null ? null : patientModel.getName().get();
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener != null) {
                // The item is looked up at click time by its current adapter position and passed
                // to the listener before the log line is written.
                int position = getAdapterPosition();
                IPrescriptionModel iPrescriptionModel = getItem(position);
                itemClickListener.onItemClick(v, position, iPrescriptionModel);
                Debugger.printSimpleLog(String.format(Locale.getDefault(),
                        "点击的处方单-患者：%s,处方状态：%s,处方订单状态：%s",
                        getPatientName(iPrescriptionModel), iPrescriptionModel.getOrderState().get(),
                        iPrescriptionModel.getOrderState().get()));
            }
        }
    }
}
