/*
 * Concrete fragment that inflates the medical-history extra-info layout, finds its three text
 * views and then hands control to the parent's onViewsReady. During onCreate it installs its own
 * notifier as the current one and registers itself on it, so the notifyViewChanged call in
 * onViewCreated reaches onViewChanged. onCreateView builds an AspectJ join point and goes through
 * createViewWithAspect to inflateView, which stores the view in rootView. internalFindViewById
 * reads from rootView, so the lookups in onViewChanged only find views after onCreateView has run.
 */
package com.lanbelor.bm.presentation.view.im.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Instances come from the nested builder, which attaches the arguments bundle before returning the
 * fragment.
 */
public final class MedicalHistoryExtInfoFragment2 extends MedicalHistoryExtInfoFragment implements HasViews, OnViewChangedListener {

    /**
     * Root of the created view hierarchy: null before onCreateView and again after onDestroyView,
     * and every view lookup goes through it.
     */
    private View rootView;

    /**
     * Per-instance notifier; the only listener this class adds to it is the fragment itself,
     * during onCreate.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public static MedicalHistoryExtInfoFragmentBuilder builder() {
        return new MedicalHistoryExtInfoFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so the registration below
        // goes to viewChangedNotifier_ and not to another fragment's notifier; restoring the old
        // one afterwards keeps the swap local to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no view yet, or after onDestroyView, every lookup yields null, and onViewChanged
        // would then store null fields.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // The join point records this fragment as both this and target, together with the three
        // callback arguments.
        JoinPoint jp = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        // The view comes back as Object through the static helper chain and is cast back here.
        return (View) createViewWithAspect(this, inflater, container, savedInstanceState, jp, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references after super.onDestroyView lets the destroyed views be
        // collected while the fragment instance stays alive.
        rootView = null;
        diseaseView = null;
        descriptionView = null;
        priceView = null;
    }

    /**
     * Registers with whatever notifier is current, so it is only correct when called inside the
     * swap in onCreate.
     */
    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, when rootView is already set by inflateView, so the
        // lookups in onViewChanged can find the views.
        viewChangedNotifier_.notifyViewChanged(this);
    }


    /**
     * Forwards to inflateView, passing the proceeding join point as its joinPoint argument.
     */
    private static final Object createViewWithAspect(MedicalHistoryExtInfoFragment2 medicalHistoryExtInfoFragment2, android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        return inflateView(medicalHistoryExtInfoFragment2, inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    /**
     * Filled once by the static initializer below, before any instance can call onCreateView.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("MedicalHistoryExtInfoFragment_.java", MedicalHistoryExtInfoFragment2.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.im.impl.MedicalHistoryExtInfoFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 42);
    }

    static {
        initJoinPoints();
    }

    private static final android.view.View inflateView(MedicalHistoryExtInfoFragment2 medicalHistoryExtInfoFragment2, android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState, JoinPoint joinPoint) {
        // The superclass view is preferred; only when it returns null is the layout inflated, with
        // attachToRoot false so the fragment framework adds it to the container itself.
        medicalHistoryExtInfoFragment2.rootView = medicalHistoryExtInfoFragment2.superOnCreateView(inflater, container, savedInstanceState);
        if (medicalHistoryExtInfoFragment2.rootView == null) {
            medicalHistoryExtInfoFragment2.rootView = inflater.inflate(R.layout.fragment_medical_history_ext_info, container, false);
        }
        return medicalHistoryExtInfoFragment2.rootView;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Text views are resolved from rootView, and onViewsReady runs only once all three are
        // assigned.
        diseaseView = ((TextView) hasViews.internalFindViewById(R.id.diseaseName));
        descriptionView = ((TextView) hasViews.internalFindViewById(R.id.desc));
        priceView = ((TextView) hasViews.internalFindViewById(io.rong.imkit.R.id.title));
        onViewsReady();
    }

    /**
     * Gives the static inflateView access to super.onCreateView, which it could not call directly.
     */
    private View superOnCreateView(LayoutInflater p0,
     ViewGroup p1, Bundle p2) {
        return super.onCreateView(p0, p1, p2);
    }

    public static class MedicalHistoryExtInfoFragmentBuilder extends FragmentBuilder {

        /**
         * The return type is the parent class, while the object created is always this subclass.
         */
        public MedicalHistoryExtInfoFragment create() {
            MedicalHistoryExtInfoFragment2 fragment_ = new MedicalHistoryExtInfoFragment2();
            fragment_.setArguments(args);
            return fragment_;
        }

        @Override
        public Object build() {
            return create();
        }
    }
}
