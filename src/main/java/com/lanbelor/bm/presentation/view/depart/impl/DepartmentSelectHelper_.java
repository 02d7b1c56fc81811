/*
 * Concrete subclass of DepartmentSelectFragment that performs its lifecycle wiring. onCreate
 * installs this fragment's view-changed notifier while initialize runs. initialize reads the
 * hospital argument, creates the presenter from the activity and registers this fragment for
 * view-changed callbacks. onCreateView goes through an AspectJ join point into createRootView,
 * which keeps the inflated root for view lookups. onViewCreated then notifies the listener, which
 * runs setupViews, so setupViews runs again whenever the view is recreated. The nested builder
 * puts the hospital into the arguments bundle that readArguments later reads back.
 */
package com.lanbelor.bm.presentation.view.depart.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.presenter.department.ContextDepartmentPresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;

public final class DepartmentSelectHelper_
        extends DepartmentSelectFragment
        implements HasViews, OnViewChangedListener {

    public static final String HOSPITAL_KEY = "data_hospital";
    // join point used by FragmentCreateTrackAspect around onCreateView
    private static JoinPoint.StaticPart onCreateViewPoint = null;
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("DepartmentSelectHelper_.java", DepartmentSelectHelper_.class);
        // Static description of onCreateView's signature, used to build a join point on each
        // onCreateView call.
        onCreateViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.depart.impl.DepartmentSelectHelper_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 44);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps this call's receiver and its three arguments in a join point for
        // FragmentCreateTrackAspect.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCreateViewPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        return (android.view.View) aroundOnCreateView(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration inside initialize goes to it;
        // the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, so the hospital and presenter are set before the base
        // class's creation logic.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private static final Object aroundOnCreateView(DepartmentSelectHelper_ fragmentDepartmentSelectHelper, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint thisJoinPoint, FragmentCreateTrackAspect fragmentCreateTrackAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The result is the root view built by createRootView, which is also kept for
        // internalFindViewById.
        return fragmentDepartmentSelectHelper.createRootView(inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView, or after onDestroyView, return null instead of failing.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    private View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base teardown so that later lookups get null.
        rootView = null;
    }

    private void initialize(Bundle savedInstanceState) {
        readArguments();
        // Replaces the presenter field with one built from the hosting activity, which is attached
        // by the time onCreate runs.
        presenter = ContextDepartmentPresenter.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which runs setupViews now that the view hierarchy exists.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static DepartmentSelectFragmentBuilder newBuilder() {
        return new DepartmentSelectFragmentBuilder();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments, or without the key, hospital stays unset and getHospitalName gives
        // null.
        if (args != null) {
            if (args.containsKey(HOSPITAL_KEY)) {
                hospital = (IHospitalModel) args.getParcelable(HOSPITAL_KEY);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setupViews();
    }

    public static class DepartmentSelectFragmentBuilder extends FragmentBuilder<DepartmentSelectFragmentBuilder, DepartmentSelectFragment> {

        @Override
        public DepartmentSelectFragment build() {
            // Same as create, so both builder entry points yield this subclass with the
            // accumulated arguments.
            return create();
        }

        public DepartmentSelectFragment create() {
            DepartmentSelectHelper_ fragment = new DepartmentSelectHelper_();
            fragment.setArguments(args);
            return fragment;
        }

        public DepartmentSelectFragmentBuilder withHospital(IHospitalModel hospital) {
            // Stores the hospital as a Parcelable under the key that readArguments later reads and
            // casts back.
            args.putParcelable(HOSPITAL_KEY, hospital);
            return this;
        }
    }
}
