/*
 * Extends PaymentMedicalFragment so that its argument and view fields are filled in at the right
 * lifecycle points. The builder stores an IPrescriptionModel in the argument bundle under
 * MODEL_KEY, and onCreate reads it back into prescriptionModel. onCreateView passes through a
 * tracking aspect's advice to the parent's inflation and keeps the resulting root in rootView_.
 * onViewCreated then fires this instance's notifier, whose callback looks up the eight TextViews
 * in that root and calls setUpViews. onDestroyView clears the root and all eight fields again.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PaymentMedicalFragmentGenerated
    extends PaymentMedicalFragment
    implements HasViews, OnViewChangedListener
{

    public final static String MODEL_KEY = "model";
    /**
     * Built once in the static initializer and shared by every onCreateView call on any instance.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    /**
     * Per-instance notifier. Only listeners registered while it is installed during onCreate
     * receive the notifyViewChanged call from onViewCreated.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root returned by the parent's onCreateView. It is null before inflation and after
     * onDestroyView, and then internalFindViewById returns null.
     */
    private View rootView_;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PaymentMedicalFragment_.java", PaymentMedicalFragmentGenerated.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.lanbelor.bm.presentation.view.prescription.fragment.PaymentMedicalFragment_",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 44);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps this call's three arguments into a join point so the aspect's advice can see them.
        // The advice result is the inflated view.
        JoinPoint proceedingJoinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        return ((View) createRootViewAdvice(this, inflater, container, savedInstanceState, proceedingJoinPoint, FragmentCreateTrackAspect.aspectOf(), ((ProceedingJoinPoint) proceedingJoinPoint)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier first because the static registration in
        // registerAndReadArguments adds the listener to whichever notifier is current. The
        // previous one is put back afterwards so later registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, so prescriptionModel is already set when the parent's
        // onCreate executes.
        registerAndReadArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    // Around advice of the creation tracking aspect; proceeds straight to the original body
    private static final Object createRootViewAdvice(PaymentMedicalFragmentGenerated fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        return createRootView(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The guard lets lookups made before inflation or after onDestroyView yield null instead
        // of throwing.
        return ((rootView_ == null)?null:((T) rootView_.findViewById(id)));
    }

    private static final View createRootView(PaymentMedicalFragmentGenerated fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp) {
        // Stores the root before returning it, because onViewChanged later searches it for the
        // TextViews.
        fragment.rootView_ = fragment.superOnCreateView(inflater, container, savedInstanceState);
        return fragment.rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and the view fields keeps the fragment from holding the destroyed
        // hierarchy while the fragment itself stays alive without a view.
        rootView_ = null;
        patientNameView = null;
        doctorView = null;
        doctorInfoView = null;
        typeView = null;
        timeView = null;
        diseaseView = null;
        medicineView = null;
        detailView = null;
    }

    private void registerAndReadArguments(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the view source, only after the parent's
        // onViewCreated has run.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static PaymentMedicalFragmentBuilder builder() {
        return new PaymentMedicalFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so a missing id leaves a null field
        // rather than throwing. A cast fails if an id names a view that is not a TextView.
        patientNameView = ((TextView) hasViews.internalFindViewById(R.id.patient_name));
        doctorView = ((TextView) hasViews.internalFindViewById(R.id.doctor));
        doctorInfoView = ((TextView) hasViews.internalFindViewById(R.id.doctor_info));
        typeView = ((TextView) hasViews.internalFindViewById(R.id.type));
        timeView = ((TextView) hasViews.internalFindViewById(io.rong.imkit.R.id.time));
        diseaseView = ((TextView) hasViews.internalFindViewById(R.id.disease));
        medicineView = ((TextView) hasViews.internalFindViewById(R.id.medicine));
        detailView = ((TextView) hasViews.internalFindViewById(R.id.detail));
        // Called last so setUpViews sees every field already bound.
        setUpViews();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            // prescriptionModel keeps its previous value when there are no arguments or no entry
            // under MODEL_KEY.
            if (args.containsKey(MODEL_KEY)) {
                prescriptionModel = args.getParcelable(MODEL_KEY);
            }
        }
    }

    public static class PaymentMedicalFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public PaymentMedicalFragment build() {
            // The framework keeps arguments set here across fragment recreation, so readArguments
            // finds the model again after a restore.
            PaymentMedicalFragmentGenerated fragment_ = new PaymentMedicalFragmentGenerated();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PaymentMedicalFragmentBuilder model(IPrescriptionModel model) {
            // Returns the builder itself so calls can be chained before build.
            args.putParcelable(PaymentMedicalFragmentGenerated.MODEL_KEY, model);
            return this;
        }

    }

    /**
     * Gives the static createRootView a way to reach the parent's onCreateView, which a static
     * method cannot call through super.
     */
    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
