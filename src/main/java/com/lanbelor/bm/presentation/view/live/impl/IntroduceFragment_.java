/*
 * Inflates the introduction layout, binds the web view and introduction text, and then triggers
 * loading the HTML for its superclass. onCreate installs this fragment's notifier and registers it
 * before super.onCreate, then restores the previous notifier. onCreateView goes through an AspectJ
 * join point before producing rootView. onViewCreated fires the notifier, so onViewChanged binds
 * both views and calls loadHtml; onDestroyView clears rootView and both view fields.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.view.components.NestedScrollWebView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class IntroduceFragment_
        extends IntroduceFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the created view; internalFindViewById searches only within it.
     */
    private View rootView;
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        // Caches the onCreateView static part once per class load.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("IntroduceFragment_.java", IntroduceFragment_.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.live.impl.IntroduceFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 42);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint jp = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        // Passes the FragmentCreateTrackAspect instance and the join point, cast to
        // ProceedingJoinPoint, to the advice, then casts its result to View.
        return ((View) onCreateViewAdvice(this, inflater, container, savedInstanceState, jp, FragmentCreateTrackAspect.aspectOf(), ((ProceedingJoinPoint) jp)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Registration happens while this fragment's notifier is current, so notifyViewChanged in
        // onViewCreated reaches onViewChanged.
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the static current notifier that was in place before onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private static final Object onCreateViewAdvice(IntroduceFragment_ target, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp, FragmentCreateTrackAspect aspectOf, final ProceedingJoinPoint jp0) {
        return performOnCreateView(target, inflater, container, savedInstanceState, jp0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the window between onCreateView and onDestroyView.
        return (rootView == null ? null : ((T) rootView.findViewById(id)));
    }

    private static final View performOnCreateView(IntroduceFragment_ target, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp) {
        target.rootView = target.superOnCreateView(inflater, container, savedInstanceState);
        // Only a null view from the superclass triggers inflating fragment_live_introduce,
        // unattached to container.
        if (target.rootView == null) {
            target.rootView = inflater.inflate(R.layout.fragment_live_introduce, container, false);
        }
        return target.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Dropped so no view outlives the hierarchy; they are rebound on the next onViewChanged.
        introduction = null;
        webView = null;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntroduceFragment_.IntroduceFragmentBuilder_ builder() {
        return new IntroduceFragment_.IntroduceFragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        introduction = ((TextView) hasViews.internalFindViewById(com.lanbelor.im.R.id.introduction));
        webView = ((NestedScrollWebView) hasViews.internalFindViewById(R.id.wb));
        // Both fields are assigned before loadHtml, so it uses this hierarchy's web view rather
        // than a stale one.
        loadHtml();
    }

    public static class IntroduceFragmentBuilder_
            extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public IntroduceFragment create() {
            IntroduceFragment_ fragment_ = new IntroduceFragment_();
            // This builder has no setters of its own; the HTML arrives afterwards through setHtml.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
