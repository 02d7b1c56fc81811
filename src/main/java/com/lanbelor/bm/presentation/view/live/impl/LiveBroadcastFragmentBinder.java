/*
 * Wires LiveBroadcastFragment into AndroidAnnotations: a builder creates instances, onCreate
 * injects the presenter and user manager, and view creation triggers initialize. onCreate installs
 * this fragment's notifier around injection so that the listener registration lands there.
 * onViewCreated then notifies it, which calls onViewChanged and so initialize. onCreateView is
 * routed through a join point for FragmentCreateTrackAspect before the parent creates the view,
 * and the root it returns backs internalFindViewById.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.video.ContextLiveBroadcastMainPresenter;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class LiveBroadcastFragmentBinder extends LiveBroadcastFragment implements HasViews, OnViewChangedListener {

  private View rootView;

  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  public static LiveBroadcastFragmentBuilder openLiveBroadcastList() {
    return new LiveBroadcastFragmentBuilder();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in injectDependencies goes to whichever notifier is current, so this instance's
    // notifier is installed here and the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    // Fields are injected before super.onCreate so the parent already sees them.
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before the view exists or after onDestroyView.
    return (rootView == null)? null : (T) rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Packs this call's arguments into a join point for the tracking aspect; aroundOnCreateView
    // then creates the view.
    JoinPoint joinPoint= Factory.makeJP(ajc$tjp_0, this, this, new Object[] { inflater, container, savedInstanceState });
    return (View) aroundOnCreateView(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,  JoinPoint joinPoint) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  private void injectDependencies(Bundle savedInstanceState) {
    presenter = ContextLiveBroadcastMainPresenter.create(getActivity());
    userManager = SingletonUserManager.createSingleton(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the root lets the view hierarchy be released, and later lookups return null.
    rootView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the parent has set up its views, so initialize finds the header and recycler
    // ready.
    notifier.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    initialize();
  }

  private static JoinPoint.StaticPart ajc$tjp_0 = null;

  static {
    initJoinPoints();
  }

  // Builds the static join point describing onCreateView for the tracking aspect.
  private static void initJoinPoints() {
    Factory factory = new Factory("LiveBroadcastFragment_.java", LiveBroadcastFragmentBinder.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreateView",
            "com.lanbelor.bm.presentation.view.live.impl.LiveBroadcastFragment_",
            "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
            "inflater:container:savedInstanceState", "", "android.view.View"), 43);
  }

  private static final Object aroundOnCreateView(LiveBroadcastFragmentBinder binder, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,  JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint pjp) {
    // Forwards to createView, passing the proceeding join point along.
    return binder.createView(inflater, container, savedInstanceState, pjp);
  }

  public static class LiveBroadcastFragmentBuilder extends FragmentBuilder {
    @Override
    public Object build() {
        return create();
    }
    /**
     * build and create both return a new binder that carries the builder's arguments.
     */
    public LiveBroadcastFragment create() {
    LiveBroadcastFragmentBinder fragment_ = new LiveBroadcastFragmentBinder();
    fragment_.setArguments(args);
    return fragment_;
    }
  }
}
