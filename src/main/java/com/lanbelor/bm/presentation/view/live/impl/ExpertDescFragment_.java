/*
 * Inflates the expert description layout, injects the video argument and binds the description
 * text and expand toggle for its superclass. onCreate registers this fragment on its own notifier
 * and reads the arguments before super.onCreate. onCreateView passes through an AspectJ join point
 * before producing rootView. onViewCreated then fires the notifier, whose callback onViewChanged
 * looks up both views and calls initViews; onDestroyView drops every view reference, so lookups
 * return null until the next onCreateView.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.model.live.IVideoModel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Subclass that inflates the view, binds descriptionView and expandToggle, and reads the video argument for
 * ExpertDescFragment2.
 */
public final class ExpertDescFragment_
        extends ExpertDescFragment2
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by withVideo and injectArguments, so the video written by the builder is
     * the one read back.
     */
    public final static String VIDEO_ARG = "video";
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        // Runs once at class load, so each onCreateView only builds a per-call join point from the
        // cached static part.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ExpertDescFragment_.java", ExpertDescFragment_.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.live.impl.ExpertDescFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 44);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The advice gets the FragmentCreateTrackAspect instance and this same join point cast to
        // ProceedingJoinPoint; its result is cast back to View.
        JoinPoint jp = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        return ((View) onCreateViewAdvice(this, inflater, container, savedInstanceState, jp, FragmentCreateTrackAspect.aspectOf(), ((ProceedingJoinPoint) jp)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the old one, which is
        // restored after super.onCreate so the earlier notifier is current again once onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, so the listener is registered on this fragment's notifier
        // and video is set before the superclass creates.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private static final Object onCreateViewAdvice(ExpertDescFragment_ target, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp, FragmentCreateTrackAspect aspectOf, final ProceedingJoinPoint jp0) {
        return performOnCreateView(target, inflater, container, savedInstanceState, jp0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView or after onDestroyView, instead of throwing.
        return (rootView == null ? null : ((T) rootView.findViewById(id)));
    }

    private static final View performOnCreateView(ExpertDescFragment_ target, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp) {
        // A non-null view from the superclass is kept; only null falls back to inflating
        // fragment_expert_desc unattached, leaving attachment to the fragment manager.
        target.rootView = target.superOnCreateView(inflater, container, savedInstanceState);
        if (target.rootView == null) {
            target.rootView = inflater.inflate(R.layout.fragment_expert_desc, container, false);
        }
        return target.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no views once its hierarchy is gone; onViewChanged rebinds
        // them on the next view creation.
        rootView = null;
        descriptionView = null;
        expandToggle = null;
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super, so binding and initViews happen only once the superclass's
        // onViewCreated has run.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExpertDescFragment_.ExpertDescFragmentBuilder_ builder() {
        return new ExpertDescFragment_.ExpertDescFragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        descriptionView = ((TextView) hasViews.internalFindViewById(R.id.desc));
        expandToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.toggleButton));
        // Runs even if a lookup returned null for a missing id.
        initViews();
    }

    private void injectArguments() {
        Bundle args_ = getArguments();
        // Without arguments or without the video key, video keeps whatever value it already held.
        if (args_ != null) {
            if (args_.containsKey(VIDEO_ARG)) {
                video = ((IVideoModel) args_.getParcelable(VIDEO_ARG));
            }
        }
    }

    public static class ExpertDescFragmentBuilder_
            extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public ExpertDescFragment2 create() {
            ExpertDescFragment_ fragment_ = new ExpertDescFragment_();
            // Each fragment gets the builder's args bundle, so withVideo must be called before
            // create.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ExpertDescFragment_.ExpertDescFragmentBuilder_ withVideo(IVideoModel video) {
            args.putParcelable(VIDEO_ARG, video);
            return this;
        }

    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
