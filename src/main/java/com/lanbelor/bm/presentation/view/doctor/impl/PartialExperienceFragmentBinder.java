/*
 * Subclass of PartialExperienceFragment that creates and binds its view. onCreate registers the
 * fragment on a per-instance notifier. onCreateView runs through a FragmentCreateTrackAspect join
 * point to createRootView, which inflates fragment_partial_experience. onViewCreated fires the
 * notifier, and onViewChanged finds the toggle and the text view before calling setupViews.
 * onDestroyView lets the superclass drop its subscriptions first, then clears the root and both
 * views.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PartialExperienceFragmentBinder extends PartialExperienceFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Own notifier per instance, so only this fragment's onViewChanged runs when its view is
   * created.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView;
  private static JoinPoint.StaticPart onCreateViewStaticPart = null;

  static {
    initStaticParts();
  }

  /**
   * Builds, once, the static onCreateView description used to create a join point on every call.
   */
  private static void initStaticParts() {
    Factory factory = new Factory("PartialExperienceFragment_.java",
        PartialExperienceFragmentBinder.class);
    onCreateViewStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreateView",
            "com.lanbelor.bm.presentation.view.doctor.impl.PartialExperienceFragment_",
            "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
            "inflater:container:savedInstanceState", "", "android.view.View"), 42);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    // Both caller and target are this fragment; the arguments array mirrors onCreateView's
    // parameters.
    final JoinPoint joinPoint_ = Factory.makeJP(onCreateViewStaticPart, this, this,
        new Object[] {inflater, container, savedInstanceState});
    return (View) onCreateViewAspect(this, inflater, container,
        savedInstanceState, joinPoint_, FragmentCreateTrackAspect.aspectOf(),
        (ProceedingJoinPoint) joinPoint_);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // The instance notifier is installed only around initFragment so registration lands on it; the
    // previous notifier is restored right after super.onCreate.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
        .replaceNotifier(viewChangedNotifier_);
    initFragment(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  // Around advice of FragmentCreateTrackAspect: proceeds to create the root view.
  private static final Object onCreateViewAspect(
      final PartialExperienceFragmentBinder create, final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState,
      final JoinPoint joinPoint_, final FragmentCreateTrackAspect mainFragmentCreateWatcher,
      final ProceedingJoinPoint joinPoint) {
    return create.createRootView(inflater, container, savedInstanceState, joinPoint);
  }

  @Override
  public <T extends View> T internalFindViewById(final int id) {
    // With no root view, every lookup returns null instead of throwing.
    return rootView == null ? null : rootView.findViewById(id);
  }

  private View createRootView(final LayoutInflater inflater, final ViewGroup container,
                              final Bundle savedInstanceState, final JoinPoint joinPoint_) {
    // A non-null view from the superclass is kept; otherwise the experience layout is inflated
    // without being attached to the container.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_partial_experience, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Superclass cleanup runs first, while expandToggle and descView are still set, and resets the
    // subscriptions bound to them.
    super.onDestroyView();
    rootView = null;
    expandToggle = null;
    descView = null;
  }

  private void initFragment(final Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must follow super.onViewCreated and the storing of rootView, since onViewChanged looks up
    // views through it.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static PartialExperienceFragmentBinder.FragmentBuilder_ builder() {
    return new PartialExperienceFragmentBinder.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(final HasViews hasViews) {
    expandToggle = (ToggleButton) hasViews.internalFindViewById(R.id.toggleButton);
    // Both views must be found before setupViews, which uses them at once and would throw on a
    // missing id.
    descView = (TextView) hasViews.internalFindViewById(R.id.desc);

    setupViews();
  }

  public static class FragmentBuilder_ extends FragmentBuilder {

    @Override
    public Object build() {
      return create();
    }

    public PartialExperienceFragment create() {
      PartialExperienceFragmentBinder fragment = new PartialExperienceFragmentBinder();
      // The builder's Bundle becomes the arguments that withDoctor and setupViews read and write.
      fragment.setArguments(args);
      return fragment;
    }

  }
}
