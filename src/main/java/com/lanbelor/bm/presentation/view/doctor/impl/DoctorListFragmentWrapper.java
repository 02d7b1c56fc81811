/*
 * Subclass of DoctorListFragment that supplies its presenter and runs its view setup. onCreate
 * installs its own OnViewChangedNotifier, creates doctorListPresenter from
 * DoctorInfoPresenterFactory, registers itself as a listener and then restores the previous
 * notifier. onViewCreated later fires that notifier, which calls initViews. onCreateView goes
 * through an AspectJ join point built from the static part made at class load, and stores the
 * created view in rootView for internalFindViewById; onDestroyView clears it. The nested builder
 * creates the wrapper and attaches the builder's arguments.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.doctor2.DoctorInfoPresenterFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DoctorListFragmentWrapper extends DoctorListFragment implements HasViews, OnViewChangedListener
{

    private View rootView;
    /**
     * Per-instance notifier; only listeners registered while it is swapped in during onCreate
     * receive its notifications.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public static DoctorListFragmentWrapper.DoctorListFragmentBuilder builder() {
        return new DoctorListFragmentWrapper.DoctorListFragmentBuilder();
    }

    /**
     * Assigned once by the static initializer, before any onCreateView call reads it to build a
     * join point.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart;

    static {
        initStaticParts();
    }

    // AspectJ static join point for onCreateView, used by FragmentCreateTrackAspect
    private static void initStaticParts() {
        Factory factory = new Factory("DoctorListFragment_.java", DoctorListFragmentWrapper.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.doctor.impl.DoctorListFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 42);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh join point carries this instance and the three arguments; aroundOnCreateView
        // hands control to callSuperOnCreateView, and the view it creates is returned.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        return (View)aroundOnCreateView(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to happen before initPresenter, because registerOnViewChangedListener adds
        // this fragment to whichever notifier is current. Restoring the previous notifier
        // afterward keeps later registrations off this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        // The presenter is assigned before super.onCreate, so it already exists for anything the
        // base class does during creation.
        this.initPresenter(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private static final Object aroundOnCreateView(DoctorListFragmentWrapper fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        return fragment.callSuperOnCreateView(inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored a view and after onDestroyView has cleared
        // it.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    private View callSuperOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Keeps the created view so internalFindViewById can search it.
        return this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing runs after the base teardown and drops the reference to the destroyed view
        // hierarchy.
        this.rootView = null;
    }

    private void initPresenter(Bundle savedInstanceState) {
        this.doctorListPresenter = DoctorInfoPresenterFactory.create(this.getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the base class has handled the view, so initViews, reached through
        // onViewChanged, sees both the created view and the presenter set in onCreate.
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.initViews();
    }

    public static class DoctorListFragmentBuilder extends FragmentBuilder<DoctorListFragmentWrapper.DoctorListFragmentBuilder, DoctorListFragment>
    {

        @Override
        public DoctorListFragment build() {
            return this.createFragment();
        }

        public DoctorListFragment createFragment() {
            DoctorListFragmentWrapper fragment_ = new DoctorListFragmentWrapper();
            // The builder's collected arguments go onto the fragment before it is returned;
            // create() in DoctorListFragment adds none.
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
