/*
 * The concrete EvaluateListFragment that the builder creates. In onCreate it injects the presenter
 * and user-manager beans and registers for view-changed notifications while its own notifier is
 * current. Once the view exists, onViewCreated fires that notifier, which calls onViewChanged and
 * so initViews. onCreateView passes through a join point for FragmentCreateTrackAspect before the
 * parent's onCreateView runs. The returned root view is kept for internalFindViewById until
 * onDestroyView clears it.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.session.SingletonUserManager;
import com.lanbelor.bm.presentation.presenter.order.ContextAppraiseListPresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class EvaluateListFragment_
    extends EvaluateListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment. It receives the registration from injectBeans and later
     * fires onViewChanged.
     */
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    private View rootView_;
    /**
     * Built once by the static initializer and reused by every onCreateView call.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one, so that registerOnViewChangedListener in
        // injectBeans attaches to it. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        // The beans are injected before super.onCreate, so presenter and helper are set long
        // before initViews uses them.
        injectBeans(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root view makes internalFindViewById return null once the view is gone.
        this.rootView_ = null;
    }

    private void injectBeans(Bundle savedInstanceState) {
        // Both beans are built against the host activity, so getActivity() must already be
        // attached when onCreate runs.
        presenter = ContextAppraiseListPresenter.create(getActivity());
        helper = SingletonUserManager.createSingleton(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EvaluateListFragment_.java", EvaluateListFragment_.class);
        // Describes the public onCreateView method: its class, its three parameter types and
        // names, and its View return type.
        onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.order.impl.EvaluateListFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 43);
    }

    static {
        initJoinPoints();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new join point is made on each call. It carries this fragment as both this and target,
        // plus the three arguments.
        JoinPoint jp = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        // The same join point is passed both as a plain and as a proceeding join point, and the
        // aspect instance comes from aspectOf(). The Object result is cast back to View.
        return ((View) onCreateViewAround(this, inflater, container, savedInstanceState, jp, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) jp));
    }

    // Around advice of FragmentCreateTrackAspect: proceeds straight to the original body
    private static final Object onCreateViewAround(EvaluateListFragment_ fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        return onCreateBody(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    private static final View onCreateBody(EvaluateListFragment_ fragment, LayoutInflater Inflater, ViewGroup group, Bundle Bundle, JoinPoint jp) {
        // The root view is stored before it is returned, so internalFindViewById can search it as
        // soon as views are bound.
        fragment.rootView_ = fragment.superOnCreateView(Inflater, group, Bundle);
        return fragment.rootView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification runs after super.onViewCreated, so initViews, reached through
        // onViewChanged, sees a fully created view.
        notifier_.notifyViewChanged(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. Otherwise it searches only
        // inside this fragment's root view.
        return (rootView_ == null ? null :((T) rootView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    public static EvaluateListFragment_.EvaluateListFragmentBuilder builder() {
        return new EvaluateListFragment_.EvaluateListFragmentBuilder();
    }

    public static class EvaluateListFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            // build is the FragmentBuilder entry point and just returns newFragment as an Object.
            return (newFragment());
        }

        public EvaluateListFragment newFragment() {
            EvaluateListFragment_ fragment_ = new EvaluateListFragment_();
            // Attaches the builder's args bundle. This builder adds no arguments of its own.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
