/*
 * Subclass of PrescriptionListFragment that fills its injected fields and runs initViews at the
 * right lifecycle points. During onCreate it obtains the user manager singleton and the presenter
 * for the current activity, then registers itself with its own notifier. onCreateView passes
 * through a tracking aspect's advice to the parent's inflation and keeps the root view.
 * onViewCreated then fires the notifier, whose callback calls initViews. The builder only creates
 * an instance and attaches the argument bundle, which this class never reads.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.prescription.ContextPrescriptionListPresenter;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PrescriptionListFragmentGenerated
    extends PrescriptionListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Built once in the static initializer and shared by every onCreateView call.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root kept for internalFindViewById. It is null before inflation and after onDestroyView.
     */
    private View rootView_;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PrescriptionListFragment_.java", PrescriptionListFragmentGenerated.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.lanbelor.bm.presentation.view.prescription.fragment.PrescriptionListFragment_",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 43);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        // The returned view is whatever the parent's onCreateView produced, stored in rootView_ on
        // the way.
        return ((View) createRootViewAdvice(this, inflater, container, savedInstanceState, proceedingJoinPoint, FragmentCreateTrackAspect.aspectOf(), ((ProceedingJoinPoint) proceedingJoinPoint)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier before registering makes the static registration
        // land on it. The old notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Fields are filled before super.onCreate, so the parent's onCreate already sees a
        // presenter and a user manager.
        registerAndInjectBeans(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    // Around advice of the creation tracking aspect; proceeds straight to the original body
    private static final Object createRootViewAdvice(PrescriptionListFragmentGenerated fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        return createRootView(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before inflation or after onDestroyView instead of throwing.
        return ((rootView_ == null)?null:((T) rootView_.findViewById(id)));
    }

    private static final View createRootView(PrescriptionListFragmentGenerated fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp) {
        fragment.rootView_ = fragment.superOnCreateView(inflater, container, savedInstanceState);
        return fragment.rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root makes later lookups return null instead of touching the destroyed
        // hierarchy.
        rootView_ = null;
    }

    private void registerAndInjectBeans(Bundle savedInstanceState) {
        // Both need getActivity, so they are created in onCreate, once the fragment is attached,
        // rather than at construction.
        commonService = SingletonUserManager.createSingleton(getActivity());
        prescriptionPresenter = ContextPrescriptionListPresenter.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the parent's onViewCreated, so initViews runs on a fully created
        // view.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static PrescriptionListFragmentBuilder builder() {
        return new PrescriptionListFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No views are looked up here. initViews works with the parent's own fields such as
        // header.
        initViews();
    }

    public static class PrescriptionListFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public PrescriptionListFragment build() {
            PrescriptionListFragmentGenerated fragment_ = new PrescriptionListFragmentGenerated();
            // args comes from FragmentBuilder, and this builder adds no entries before build.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets the static createRootView reach the parent's onCreateView, which it cannot call
        // through super.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
