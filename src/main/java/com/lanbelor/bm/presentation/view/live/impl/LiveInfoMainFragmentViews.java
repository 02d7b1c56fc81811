/*
 * Hooks LiveInfoFragment into its view lifecycle. onCreate routes this fragment's listener
 * registration into its own notifier. onCreateView builds an aspect join point and produces the
 * content view, falling back to fragment_live_info. onViewCreated then fires onViewChanged, which
 * looks up tabLayout and viewPager in that view and calls initialize. onDestroyView clears the
 * view and both references, and new instances come from the nested builder, which hands over its
 * argument bundle.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * Subclass of LiveInfoFragment that binds its views by id and routes onCreateView through
 * FragmentCreateTrackAspect.
 */
public final class LiveInfoMainFragmentViews extends LiveInfoFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Built once in the static initializer and shared by every onCreateView call on every instance.
   */
  private static JoinPoint.StaticPart onCreateViewStaticPart = null;

  /**
   * Root view from createView; it is null before onCreateView and after onDestroyView, so lookups
   * in that window return null.
   */
  private View contentView_;

  /**
   * Per-instance notifier that receives the listener registered in onCreate and is fired from
   * onViewCreated.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  static {
    initStaticParts();
  }

  // Join point description used by the fragment creation tracking aspect
  private static void initStaticParts() {
    Factory factory = new Factory("LiveInfoMainFragment_.java", LiveInfoMainFragmentViews.class);
    // The signature strings describe onCreateView's parameter types, parameter names and return
    // type for the join point.
    onCreateViewStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreateView",
            "com.lanbelor.bm.presentation.view.live.impl.LiveInfoMainFragment_",
            "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
            "inflater:container:savedInstanceState", "", "android.view.View"), 42);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The join point records this fragment as both this and target, plus the three onCreateView
    // arguments.
    JoinPoint makeJP = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
    // Goes through aroundOnCreateView to createView, so the returned view is the one stored in
    // contentView_.
    return (View) aroundOnCreateView(this, inflater, container, savedInstanceState, makeJP, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped in so registerListener lands in this fragment's notifier,
    // then put back after super.onCreate so later registrations elsewhere are not captured here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private static final Object aroundOnCreateView(LiveInfoMainFragmentViews target, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint thisJoinPoint, FragmentCreateTrackAspect aspectOf, ProceedingJoinPoint joinPoint) {
    return createView(target, inflater, container, savedInstanceState, joinPoint);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  private static final View createView(LiveInfoMainFragmentViews target, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
    // A view from the superclass takes priority, and the layout is inflated only when it returns
    // null; attachToRoot is false because the fragment's view is added to the container by the
    // fragment machinery.
    target.contentView_ = target.superOnCreateView(inflater, container, savedInstanceState);
    if (target.contentView_ == null) {
      target.contentView_ = inflater.inflate(R.layout.fragment_live_info, container, false);
    }
    return target.contentView_;
  }

  @Override
  public void onDestroyView() {
    // Views are released after super so the superclass still sees them during its own teardown.
    super.onDestroyView();
    contentView_ = null;
    tabLayout = null;
    viewPager = null;
  }

  private void registerListener(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, which is onViewChangedNotifier_ only because
    // this runs inside onCreate's swap.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs onViewChanged once the content view exists. That fills tabLayout and viewPager and then
    // calls initialize.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static LiveInfoMainFragmentBuilder newBuilder() {
    return new LiveInfoMainFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The indicator id comes from a different R class than pager, and a missing id leaves the
    // field null.
    tabLayout = (TabLayout) hasViews.internalFindViewById(com.lanbelor.bluetooth.R.id.indicator);
    viewPager = (ViewPager) hasViews.internalFindViewById(R.id.pager);
    // initialize runs only after both view fields are assigned.
    initialize();
  }

  public static class LiveInfoMainFragmentBuilder extends FragmentBuilder {
    @Override
    public Object build() {
      return create();
    }

    public LiveInfoFragment create() {
      LiveInfoMainFragmentViews fragment_ = new LiveInfoMainFragmentViews();
      // args is the builder's bundle, so anything put into it before create reaches the fragment.
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Lets the static createView reach the superclass's onCreateView; calling target.onCreateView
    // would re-enter this class's override.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

}
