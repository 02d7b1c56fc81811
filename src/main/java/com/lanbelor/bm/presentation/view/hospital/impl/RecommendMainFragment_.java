/*
 * RecommendMainFragment subclass that creates the injected presenter and starts the list once the
 * view exists. onCreate installs its own notifier, creates a BoundHospitalPagePresenter for the
 * host activity, registers itself and then runs the parent's onCreate. onCreateView goes through a
 * join point to onCreateViewBody, which keeps whatever view the parent creates. onViewCreated
 * notifies onViewChanged, which calls initRecommendList. The nested builder creates instances with
 * arguments.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.hospital.BoundHospitalPagePresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class RecommendMainFragment_
    extends RecommendMainFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this fragment's registration during onCreate and notifies it in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Packs the three arguments into a join point and hands off to onCreateViewAdvice, which
        // returns the view from onCreateViewBody.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        return (View) RecommendMainFragment_.onCreateViewAdvice(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes the registration inside initPresenter go to this
        // fragment's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initPresenter(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no view is held, i.e. before onCreateView or after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    private static final Object onCreateViewAdvice(RecommendMainFragment_ this_, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp, FragmentCreateTrackAspect aspect, ProceedingJoinPoint dummy) {
        return onCreateViewBody(this_, inflater, container, savedInstanceState, dummy);
    }

    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RecommendMainFragment_.java", RecommendMainFragment_.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.hospital.impl.RecommendMainFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), (42));
    }

    private static final View onCreateViewBody(RecommendMainFragment_ this_, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp) {
        // There is no layout fallback here: the view is whatever BaseRxRecyclerFragment creates,
        // and if that is null, contentView_ is null too.
        this_.contentView_ = this_.invokeSuperCreateView(inflater, container, savedInstanceState);
        return this_.contentView_;
    }

    private View invokeSuperCreateView(LayoutInflater p0, ViewGroup p1, Bundle p2) {
        return super.onCreateView(p0, p1, p2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root reference is cleared; the parent's list fields are left to the parent.
        contentView_ = null;
    }

    private void initPresenter(Bundle savedInstanceState) {
        // The presenter exists before the parent's onCreate and before initRecommendList calls
        // setValue on it.
        presenter = BoundHospitalPagePresenter.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated so the list adapter and views are ready when
        // initRecommendList adds the headers.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RecommendMainFragmentBuilder builder() {
        return new RecommendMainFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No views are looked up here; the only step is starting the list, which runs once per
        // created view.
        initRecommendList();
    }

    public static class RecommendMainFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        /**
         * Returns the subclass, typed as RecommendMainFragment, with any arguments collected by
         * the builder.
         */
        public RecommendMainFragment create() {
            RecommendMainFragment_ fragment_ = new RecommendMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
