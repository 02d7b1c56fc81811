/*
 * Wires TabRecommendFragment into the fragment lifecycle. onCreate registers this object on its
 * own view-change notifier, and onCreateView stores the root view. onViewCreated then notifies,
 * which binds the four view fields and calls setupViews. onDestroyView clears the root and the
 * bound views, and the nested builder creates instances carrying the builder's arguments.
 */
package com.lanbelor.bm.presentation.view.recommend.impl;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class TabRecommendFragmentBinding extends TabRecommendFragment implements HasViews, OnViewChangedListener {

    /**
     * Static part for onCreateView, created once when the class loads.
     */
    private static JoinPoint.StaticPart onCreateViewPoint = null;

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TabRecommendFragment_.java", TabRecommendFragmentBinding.class);
        onCreateViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.recommend.impl.TabRecommendFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 42);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final JoinPoint makeJP = Factory.makeJP(onCreateViewPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        return (View) createViewWithTrack(this, inflater, container, savedInstanceState, makeJP, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier during injectBeans makes the listener registration
        // land on it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        injectBeans(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private static final Object createViewWithTrack(TabRecommendFragmentBinding instance, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        return createRootView(instance, inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before a root exists or after onDestroyView, and in those cases onViewChanged would
        // assign null to every view field.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    private static final View createRootView(TabRecommendFragmentBinding instance, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        instance.rootView = instance.superOnCreateView(inflater, container, savedInstanceState);
        return instance.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared along with the root so they do not outlive the view
        // hierarchy; the next onViewChanged binds them again.
        rootView = null;
        tabLayout = null;
        viewPager = null;
        keywordInput = null;
        submitButton = null;
    }

    private void injectBeans(Bundle savedInstanceState) {
        // Nothing is injected for this class; the method only registers this fragment as the
        // view-change listener.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static TabRecommendFragmentBinding.TabRecommendFragmentBindingBuilder createInstance() {
        return new TabRecommendFragmentBinding.TabRecommendFragmentBindingBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are bound by id before setupViews, which uses them at once; the pager comes
        // from R.id.content and the button from R.id.submit.
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tab);
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.content);
        keywordInput = (EditText) hasViews.internalFindViewById(R.id.key_word);
        submitButton = hasViews.internalFindViewById(R.id.submit);
        setupViews();
    }

    public static class TabRecommendFragmentBindingBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            return buildFragment();
        }

        public TabRecommendFragment buildFragment() {
            // Always builds the binding subclass, so the lifecycle wiring applies, and attaches
            // the builder's arguments bundle.
            TabRecommendFragmentBinding fragment_ = new TabRecommendFragmentBinding();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
