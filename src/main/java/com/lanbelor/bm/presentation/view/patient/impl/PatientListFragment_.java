/*
 * Concrete subclass that ties PatientListFragment into the fragment lifecycle. onCreate injects
 * the user manager and presenter and registers this object for view-change events on its own
 * notifier. onViewCreated then fires that notifier, which calls setupViews once the view exists.
 * onCreateView goes through an AspectJ join point, built from a static part prepared when the
 * class loads, and keeps the created view so internalFindViewById can search it. The nested
 * builder is how newInstance creates the fragment.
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

public final class PatientListFragment_
    extends PatientListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Private notifier that only this fragment's view callbacks are registered on.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by the parent's onCreateView; it is null before the view is created and
     * again after onDestroyView.
     */
    private View contentView_;

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of failing when no view exists yet or it has already been
        // destroyed.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    /**
     * Static join-point description for onCreateView. ajc$preClinit fills it once during class
     * initialisation, and every call then reuses it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    static {
        ajc$preClinit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps this call's target and arguments in a join point, then routes view creation
        // through onCreateViewAspect along with the FragmentCreateTrackAspect instance.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[] { inflater, container, savedInstanceState });
        return ((View) PatientListFragment_.onCreateViewAspect(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), ((ProceedingJoinPoint) joinPoint)));
    }

    private final static void ajc$preClinit() {
        Factory factory = new Factory("PatientListFragment_.java", PatientListFragment_.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.patient.impl.PatientListFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 43);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the registration inside injectDependencies
        // lands on it. The previous notifier is put back after super.onCreate, leaving the shared
        // one as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Injection runs before super.onCreate, so repository and presenter are already set during
        // any setup in the base class.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private static final Object onCreateViewAspect(PatientListFragment_ view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint pjp) {
        // Continues straight to the body, passing the proceeding join point along.
        return view.onCreateViewBody(view, inflater, container, savedInstanceState, pjp);
    }

    private final View onCreateViewBody(PatientListFragment_ view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Stores the created view so that later lookups search inside it.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference after the parent tears down the view makes internalFindViewById
        // return null until a new view is created.
        contentView_ = null;
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // Both lookups need getActivity(), which is available here because onCreate runs after the
        // fragment is attached.
        repository = SingletonUserManager.createSingleton(getActivity());
        presenter = AddPatientPresenterBean.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the parent has finished, which leads to onViewChanged and then
        // setupViews.
        viewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static PatientListFragment_.PatientListFragmentBuilder builder() {
        return new PatientListFragment_.PatientListFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view-change notification runs setupViews again.
        setupViews();
    }

    public static class PatientListFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            PatientListFragment_ fragment_ = new PatientListFragment_();
            // Gives the new fragment the builder's argument bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

        public PatientListFragment buildFragment() {
            // Casts the result of build to the base type that newInstance returns.
            return ((PatientListFragment)(build()));
        }

    }

}
