/*
 * Concrete subclass that ties PatientSelectFragment into the fragment lifecycle. During onCreate
 * it sets the user manager and presenter and registers itself as a view-change listener on its own
 * notifier. onViewCreated fires that notifier, so setupViews runs once the view exists. View
 * creation passes through an AspectJ join point whose static part is prepared when the class
 * loads, and the resulting root view is kept for internalFindViewById. newInstance obtains
 * instances through the nested builder.
 */
package com.lanbelor.bm.presentation.view.patient.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.patient.AddPatientPresenterBean;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PatientSelectFragment_
    extends PatientSelectFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment alone; onCreate points registrations at it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept from onCreateView; it is null before creation and after onDestroyView.
     */
    private View contentView_;

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while there is no root view, so callers must be able to handle a missing
        // child.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    /**
     * Join-point static part for onCreateView, set once by ajc$preClinit when the class
     * initialises.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    static {
        ajc$preClinit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[] { inflater, container, savedInstanceState });
        // Sends creation through onCreateViewAspect with the join point and the
        // FragmentCreateTrackAspect instance.
        return ((View) PatientSelectFragment_.onCreateViewAspect(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), ((ProceedingJoinPoint) joinPoint)));
    }

    private final static void ajc$preClinit() {
        Factory factory = new Factory("PatientSelectFragment_.java", PatientSelectFragment_.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.patient.impl.PatientSelectFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 43);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made during injectDependencies go to this fragment's notifier. After
        // super.onCreate the previous notifier is restored, so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, so repository and presenter are already set for any
        // base-class setup.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private static final Object onCreateViewAspect(PatientSelectFragment_ view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint pjp) {
        // Goes directly on to onCreateViewBody with the proceeding join point.
        return view.onCreateViewBody(view, inflater, container, savedInstanceState, pjp);
    }

    private final View onCreateViewBody(PatientSelectFragment_ view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Keeps the parent's view so that lookups search inside it.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After teardown the reference is cleared, and internalFindViewById returns null until the
        // next view exists.
        contentView_ = null;
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // Uses getActivity(), which is available because onCreate comes after the fragment is
        // attached.
        repository = SingletonUserManager.createSingleton(getActivity());
        presenter = AddPatientPresenterBean.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent finishes, which calls onViewChanged and then setupViews.
        viewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static PatientSelectFragment_.PatientSelectFragmentBuilder builder() {
        return new PatientSelectFragment_.PatientSelectFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view-change notification runs setupViews again.
        setupViews();
    }

    public static class PatientSelectFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            PatientSelectFragment_ fragment_ = new PatientSelectFragment_();
            // The builder's argument bundle becomes the new fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

        public PatientSelectFragment buildFragment() {
            // Casts build's result to the base type that newInstance returns.
            return ((PatientSelectFragment)(build()));
        }

    }

}
