/*
 * Shows one doctor's details in a fragment. onCreateView goes through an around-advice helper into
 * onCreateViewBody, which inflates the layout. Once the views are injected, bindDoctorInfo binds
 * each doctor getter to its view through RxView and keeps all those bindings as one group in a
 * SerialSubscription. onDestroyView swaps that group for an empty one, and newInstance puts an
 * empty DoctorModel in place of a null model before building the fragment.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.impl.DoctorModel;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EFragment
public class DoctorInfoFragment extends Fragment {

    /**
     * Filled in once by the static initializer, so it is set before any onCreateView call;
     * Factory.makeJP reads it to build each call's join point.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;

    /**
     * Read in bindDoctorInfo with no null check, so the fragment relies on newInstance having put
     * an empty DoctorModel in place of a null one.
     */
    @FragmentArg
    protected IDoctorModel doctor;

    @ViewById
    protected TextView doctorName;

    @ViewById
    protected TextView orderName;

    @ViewById
    protected ImageView doctorAvatar;

    @ViewById
    protected TextView orderNo;

    @ViewById
    protected TextView price;

    @ViewById
    protected TextView praiseRateView;

    @ViewById
    protected TextView serviceRateView;

    @ViewById
    protected TextView scoreView;

    /**
     * Holds the composite of all view bindings; calling set on a SerialSubscription unsubscribes
     * the group it held before, so binding again does not leave old bindings active.
     */
    private SerialSubscription subscription = new SerialSubscription();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The method signature describes onCreateView as public (modifier string "1"), with its
        // three named parameters and a View return type, for the static join point.
        Factory factory = new Factory("DoctorInfoFragment.java", DoctorInfoFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                        "com.lanbelor.bm.presentation.view.service.impl.DoctorInfoFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 70);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView runs through the fragment create tracking aspect, which proceeds with the original body
        JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        return (View) onCreateViewAroundAdvice(this, inflater, container, savedInstanceState, joinPoint,
                FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Receives the aspect instance and join point but calls onCreateViewBody directly;
     * onCreateView casts the returned object back to View.
     */
    private static final Object onCreateViewAroundAdvice(DoctorInfoFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        return onCreateViewBody(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    /**
     * A null model is logged and replaced by an empty DoctorModel, so bindDoctorInfo never
     * dereferences null. Creating through DoctorInfoFragment2.bindDoctorInfo() is what sets the doctor
     * argument.
     */
    public static DoctorInfoFragment newInstance(IDoctorModel model) {
        if (model == null) {
            Debugger.printSimpleLog("医生模型为空");
            model = new DoctorModel();
        }
        return DoctorInfoFragment2.bindDoctorInfo().withModel(model).create();
    }

    private static final View onCreateViewBody(DoctorInfoFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        return inflater.inflate(R.layout.fragment_doctorinfo, container, false);
    }

    @AfterViews
    protected void initAfterViews() {
        // Runs after the @ViewById fields are assigned, so each TextView and ImageView used by
        // bindDoctorInfo exists by then.
        bindDoctorInfo();
    }

    private void bindDoctorInfo() {
        // Subscriptions.from puts the eight bindings into one subscription, so a single set call
        // here and a single set in onDestroyView turn all of them on or off together.
        subscription.set(Subscriptions.from(
                RxView.of(doctorName).bind(doctor.getName(), ViewActions.bindText()),
                RxView.of(orderName).bind(doctor.getTitle(), ViewActions.bindText()),
                RxView.of(doctorAvatar).bind(doctor.getAvatar(), ViewActions.loadImageWithPlaceholder(R.mipmap.default_doctor)),
                RxView.of(orderNo).bind(doctor.getCertificate(), ViewActions.bindText()),
                RxView.of(price).bind(doctor.getSpecialty(), ViewActions.bindText()),
                RxView.of(praiseRateView).bind(doctor.getReviewCount(), (view, praiseRate) -> {
                    // %d needs an integer value, and the full-width ％ is literal text; a value of
                    // 95 shows as "95％ 满意".
                    view.setText(String.format(Locale.getDefault(), "%d％ 满意", praiseRate));
                }),
                RxView.of(serviceRateView).bind(doctor.getPatientCount(), (view, serviceRate) -> {
                    // Same format as above, fed by the patient count.
                    view.setText(String.format(Locale.getDefault(), "%d％ 满意", serviceRate));
                }),
                RxView.of(scoreView).bind(doctor.getScore(), (view, score) -> view.setText(String.valueOf(score.doubleValue() / 10.0)))));
    }

    @Override
    public void onDestroyView() {
        // The check skips the reset once the serial itself is unsubscribed; otherwise setting the
        // empty subscription unsubscribes every bound view before the view hierarchy is torn down.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.set(Subscriptions.empty());
        }
        super.onDestroyView();
    }
}
