/*
 * Wires DoctorRecommendListFragment into the fragment lifecycle. onCreate injects the presenter
 * from DoctorListPresenterFactory and registers this object on its own view-change notifier.
 * onCreateView wraps view creation in an AspectJ join point and keeps the root view. onViewCreated
 * then fires the notifier, which calls onViewChanged and so setupViews. The nested builder creates
 * instances of this subclass and attaches the builder's arguments.
 */
package com.lanbelor.bm.presentation.view.recommend.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.recommend.DoctorListPresenterFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DoctorRecommendListFragmentBinding extends DoctorRecommendListFragment implements HasViews, OnViewChangedListener {

    /**
     * Static part describing onCreateView, built once in the static initializer and reused for
     * each join point made in onCreateView.
     */
    private static JoinPoint.StaticPart onCreateViewPoint = null;

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DoctorRecommendListFragment_.java", DoctorRecommendListFragmentBinding.class);
        onCreateViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.recommend.impl.DoctorRecommendListFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 42);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final JoinPoint makeJP = Factory.makeJP(onCreateViewPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        return (View) createViewWithTrack(this, inflater, container, savedInstanceState, makeJP, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap has to surround injectBeans, because registerOnViewChangedListener
        // attaches to whichever notifier is current; the previous notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        injectBeans(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Forwards the proceeding join point to createRootView, which inflates through the superclass
     * and stores the root.
     */
    private static final Object createViewWithTrack(DoctorRecommendListFragmentBinding instance, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        return createRootView(instance, inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before a root has been stored or after onDestroyView cleared it, so lookups
        // never reach a discarded view.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    private static final View createRootView(DoctorRecommendListFragmentBinding instance, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        instance.rootView = instance.superOnCreateView(inflater, container, savedInstanceState);
        return instance.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    private void injectBeans(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the presenter built from the host activity exists before
        // any view callback can use it.
        presenter = DoctorListPresenterFactory.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated calls onViewChanged on the registered listener,
        // which is this fragment, and so runs setupViews once for each created view.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static DoctorRecommendListFragmentBinding.DoctorRecommendListFragmentBuilder builder() {
        return new DoctorRecommendListFragmentBinding.DoctorRecommendListFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setupViews();
    }

    public static class DoctorRecommendListFragmentBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            return buildFragment();
        }

        /**
         * Always instantiates the binding subclass, so the lifecycle wiring above applies, and
         * passes along whatever arguments bundle the builder holds.
         */
        public DoctorRecommendListFragment buildFragment() {
            DoctorRecommendListFragmentBinding fragment_ = new DoctorRecommendListFragmentBinding();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
