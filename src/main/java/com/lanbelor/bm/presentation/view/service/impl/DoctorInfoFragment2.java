/*
 * A DoctorInfoFragment subclass that supplies the view wiring. onCreate installs its own
 * OnViewChangedNotifier, registers itself with it and copies the "model" argument into doctor.
 * onCreateView goes through a join point to onCreateViewBody, which keeps the inflated root in
 * rootView. onViewCreated then fires the notifier, whose callback onViewChanged finds each widget
 * through internalFindViewById and calls initAfterViews. onDestroyView drops the root and every
 * bound widget, and DoctorInfoFragmentBuilder creates instances with the doctor model stored in
 * the arguments bundle that injectArguments reads.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.model.IDoctorModel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DoctorInfoFragment2 extends DoctorInfoFragment
        implements HasViews, OnViewChangedListener {

    public static final String MODEL_ARG = "model";
    /**
     * Built once in the static initializer and reused on every onCreateView call; only the
     * per-call JoinPoint carries the actual arguments.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DoctorInfoFragment_.java", DoctorInfoFragment2.class);
        // Describes a method-execution of onCreateView taking (LayoutInflater, ViewGroup, Bundle)
        // with those parameter names and returning View.
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                        "com.lanbelor.bm.presentation.view.service.impl.DoctorInfoFragment_",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 44);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The join point records this fragment and the three arguments; onCreateViewAspect
        // receives it together with the aspect instance, while the view itself comes from
        // onCreateViewBody.
        JoinPoint joinPoint =
                Factory.makeJP(onCreateViewStaticPart, this, this,
                        new Object[] { inflater, container, savedInstanceState });
        return (View) onCreateViewAspect(this, inflater, container, savedInstanceState, joinPoint,
                FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier globally and returns the previous one,
        // so the registration in setupNotifier lands on viewChangedNotifier; restoring the
        // previous notifier after super.onCreate keeps later registrations elsewhere off this
        // fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        setupNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private static final Object onCreateViewAspect(DoctorInfoFragment2 fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        return fragment.onCreateViewBody(inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Yields null before onCreateView has stored a root and again after onDestroyView clears
        // it, so widget lookups outside that window find nothing.
        return (this.rootView == null ? null : (T)this.rootView.findViewById(id));
    }

    private View onCreateViewBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint)
    {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every widget field lets the destroyed view hierarchy be released
        // while the fragment instance lives on; onViewChanged assigns them again when a new view
        // is created.
        this.rootView = null;
        this.doctorName = null;
        this.orderName = null;
        this.orderNo = null;
        this.price = null;
        this.praiseRateView = null;
        this.serviceRateView = null;
        this.scoreView = null;
        this.doctorAvatar = null;
    }

    private void setupNotifier(Bundle args) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment; rootView was stored in onCreateView, so the
        // lookups there resolve against the newly inflated hierarchy.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static DoctorInfoFragmentBuilder bindDoctorInfo() {
        return new DoctorInfoFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field and id names differ (price is read from R.id.department, for example), so match by
        // the id when editing the layout; initAfterViews runs only after all eight fields are
        // assigned.
        doctorName = hasViews.internalFindViewById(R.id.doctorName);
        orderName = hasViews.internalFindViewById(R.id.technical);
        orderNo = hasViews.internalFindViewById(R.id.hospital);
        price = hasViews.internalFindViewById(R.id.department);
        praiseRateView = hasViews.internalFindViewById(R.id.curative);
        serviceRateView = hasViews.internalFindViewById(R.id.attitude);
        scoreView = hasViews.internalFindViewById(R.id.grade);
        doctorAvatar = hasViews.internalFindViewById(R.id.head);
        initAfterViews();
    }

    private void injectArguments() {
        Bundle args = getArguments();
        // With no arguments or no "model" key, doctor keeps whatever value it already had.
        if ((args == null) || !args.containsKey("model")) {
            return;
        }

        doctor = args.getParcelable("model");
    }

    public static class DoctorInfoFragmentBuilder
            extends FragmentBuilder {
        @Override
        public Object build() {
            return create();
        }

        public DoctorInfoFragment create() {
            DoctorInfoFragment2 fragment = new DoctorInfoFragment2();
            fragment.setArguments(this.args);
            return fragment;
        }

        public DoctorInfoFragmentBuilder withModel(IDoctorModel value) {
            // Uses the same "model" key that injectArguments reads and MODEL_ARG holds; the model
            // goes in through putParcelable, so it travels as a Parcelable.
            this.args.putParcelable("model", value);
            return this;
        }
    }
}
