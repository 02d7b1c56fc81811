/*
 * Shows prescription details: patient, doctor with hospital and department, creation time,
 * diseases, medicines, and a type label taken from the order state. The detail view opens a
 * preview activity when tapped. newInstance always supplies a model, putting an empty
 * PrescriptionModel in place of null, and builds through PaymentMedicalFragmentGenerated.
 * onCreateView inflates the layout through the join-point routing shared with the other fragments.
 * Once the views are injected, setUpViews sets the click handler and binds everything into one
 * SerialSubscription, which onDestroyView releases.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderState;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.impl.prescription.PrescriptionModel;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionPreviewActivity;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 处方信息
 */
@EFragment
public class PaymentMedicalFragment extends Fragment {

    // join point of onCreateView, woven with FragmentCreateTrackAspect
    private static JoinPoint.StaticPart createViewJoinPoint = null;

    /**
     * Every binding reads this model, so it must be set by the time setUpViews runs.
     */
    @FragmentArg protected IPrescriptionModel prescriptionModel;

    /**
     * View ids are given explicitly; timeView's id comes from the io.rong.imkit resources.
     */
    @ViewById(R.id.patient_name)protected TextView patientNameView;
    @ViewById(R.id.doctor)protected TextView doctorView;
    @ViewById(R.id.doctor_info)protected TextView doctorInfoView;
    @ViewById(R.id.type) protected TextView typeView;
    @ViewById(io.rong.imkit.R.id.time)protected TextView timeView;
    @ViewById(R.id.disease)protected TextView diseaseView;
    @ViewById(R.id.medicine)protected TextView medicineView;
    @ViewById(R.id.detail)protected TextView detailView;

    /**
     * Holds the single composite binding; setting a new value unsubscribes the old one.
     */
    private SerialSubscription subscriptions = new SerialSubscription();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PaymentMedicalFragment.java", PaymentMedicalFragment.class);
        // Builds the static part describing execution of onCreateView on this class, with its
        // parameter types and View return type.
        createViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                        "com.lanbelor.bm.presentation.view.prescription.fragment.PaymentMedicalFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 76);
    }

    /**
     * Never returns null: a null model is logged and replaced by a new PrescriptionModel before
     * building.
     */
    public static PaymentMedicalFragment newInstance(IPrescriptionModel prescriptionModel) {

        if (prescriptionModel == null) {
            Debugger.printSimpleLog("IPrescriptionModel为空");
            prescriptionModel = new PrescriptionModel();
        }
        return PaymentMedicalFragmentGenerated.builder()
            .model(prescriptionModel)
            .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Wraps the call and its arguments in a join point built from createViewJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(createViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        return (View) createViewAround(this, inflater, container, savedInstanceState, joinPoint,
                FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static Object createViewAround(PaymentMedicalFragment fragment, LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect,
                                           ProceedingJoinPoint proceedingJoinPoint) {
        return onCreateViewBody(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    private static View onCreateViewBody(PaymentMedicalFragment fragment, LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState, JoinPoint joinPoint) {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_paymentmedical, container, false);
    }

    @AfterViews
    protected void setUpViews() {
        // Opens the preview for this prescription, passing false for the button-visible flag.
        detailView.setOnClickListener(v -> {
            PrescriptionPreviewActivity.launchWithButtonVisible(getContext(), prescriptionModel, false);
        });
        bindViews();
    }

    /**
     * Combines six bindings (patient name, time, doctor, diseases, medicines, type) so one
     * replacement releases them all. The disease and medicine lists are wrapped as they are at
     * bind time, so a list set later is not shown.
     */
    private void bindViews() {
        subscriptions.set(
                Subscriptions.from(
                        bindPatientName(),

                        RxView.of(timeView)
                                .bind(prescriptionModel.getCreateTime(), (v, date) -> v.setText(DateUtils.formatDateTime(date))),

                        bindDoctor(),

                        RxView.of(diseaseView)
                                .bind(
                                        RxProperty.of(prescriptionModel.getDiseases().get())
                                        , (v, diseaseModels) -> {
                                            // Each disease name is followed by a space, so "A" and
                                            // "B" give "A B " with a trailing space.
                                            StringBuilder names = new StringBuilder();
                                            for(int i = 0; i < diseaseModels.size(); i++) {
                                                names.append(diseaseModels.get(i).getName().get()).append(" ");
                                            }
                                            v.setText(names.toString());
                                        }
                                ),

                        RxView.of(medicineView)
                                .bind(RxProperty.of(prescriptionModel.getMedicines().get()), (v, medicineUsageModels) -> {
                                    // Names are joined with commas, so "X" and "Y" give "X,Y,",
                                    // trimmed below to "X,Y".
                                    StringBuilder names = new StringBuilder();
                                    for(int i = 0; i < medicineUsageModels.size(); i++) {
                                        names.append(medicineUsageModels.get(i).getMedicineName()).append(",");
                                    }
                                    // An empty list leaves the builder empty; without this guard
                                    // deleteCharAt(-1) would throw.
                                    if(names.length() > 0){
                                        names.deleteCharAt(names.length() - 1);
                                    }
                                    v.setText(names.toString());
                                }),

                        RxView.of(typeView)
                                .bind(prescriptionModel.getOrderState(), (v,orderState) ->{
                                    // Only OUT_DATE shows "用药建议"; every other state, including
                                    // null, shows "处方单    " with trailing spaces.
                                    if(orderState == PrescriptionOrderState.OUT_DATE){
                                    v.setText("用药建议");}else{v.setText("处方单    ");}
                                })
                ));
    }

    /**
     * Without a doctor, both doctor views stay unbound. The name is wrapped as read at bind time,
     * and the info line is built by formatDoctorInfo.
     */
    private Subscription bindDoctor() {
        return prescriptionModel.getDoctor() != null ?
                Subscriptions.from(
                        RxView.of(doctorView).bind(RxProperty.of(prescriptionModel.getDoctor().name), ViewActions.bindText()),
                        RxView.of(doctorInfoView).bind(RxProperty.of(prescriptionModel.getDoctor()), (v, doc) -> v.setText(formatDoctorInfo(doc)))
                ) : Subscriptions.empty();
    }

    /**
     * Joins hospital name and department with four spaces and drops either part when blank, so "H"
     * and "D" give "H    D", only "D" gives "D", and both blank give "".
     */
    private String formatDoctorInfo(Doctor doctor) {
        StringBuilder builder = new StringBuilder();
        if(CommonUtils.isNotBlank(doctor.hospital.name)) {
            builder.append(doctor.hospital.name).append("    ");
        }
        if(CommonUtils.isNotBlank(doctor.department)) {
            builder.append(doctor.department);
        }
        return builder.toString();
    }

    /**
     * Without a patient, an empty subscription takes the slot; otherwise patientNameView follows
     * the patient's name property.
     */
    private Subscription bindPatientName() {
        return prescriptionModel.getPatient() != null ?
                RxView.of(patientNameView).bind(prescriptionModel.getPatient().getName(), ViewActions.bindText())
                : Subscriptions.empty();
    }

    @Override
    public void onDestroyView() {
        // Replacing with an empty subscription releases every binding before the views go away;
        // the check skips this once the serial subscription itself is unsubscribed.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.set(Subscriptions.empty());
        }
        super.onDestroyView();
    }
}
