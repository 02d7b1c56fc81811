/*
 * Subclass of PartialCasesFragment that creates its view and binds the cases list. onCreate
 * registers the fragment on its own notifier. onCreateView passes through a
 * FragmentCreateTrackAspect join point to createRootView, which inflates fragment_partial_cases
 * and keeps the root. onViewCreated fires the notifier, and onViewChanged looks up the
 * RecyclerView and calls setupRecyclerView. The builder produces instances whose arguments come
 * from its Bundle.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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

public final class PartialCasesFragmentBinder extends PartialCasesFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier; this fragment is registered on it during onCreate and is notified from
   * onViewCreated.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView;
  private static JoinPoint.StaticPart onCreateViewStaticPart = null;

  static {
    initStaticParts();
  }

  /**
   * Prepares, once for the class, the static description of onCreateView that each call's join
   * point is built from.
   */
  private static void initStaticParts() {
    Factory factory = new Factory("PartialCasesFragment_.java",
        PartialCasesFragmentBinder.class);
    onCreateViewStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreateView",
            "com.lanbelor.bm.presentation.view.doctor.impl.PartialCasesFragment_",
            "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
            "inflater:container:savedInstanceState", "", "android.view.View"), 42);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    // The join point carries this fragment as caller and target along with the inflater, container
    // and saved state.
    final JoinPoint joinPoint_ = Factory.makeJP(onCreateViewStaticPart, this, this,
        new Object[] {inflater, container, savedInstanceState});
    return (View) onCreateViewAspect(this, inflater, container, savedInstanceState,
        joinPoint_, FragmentCreateTrackAspect.aspectOf(),
        (ProceedingJoinPoint) joinPoint_);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // The swap has to wrap initFragment: registration goes to whichever notifier is current, and
    // the previous one is restored so it is left as it was.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
        .replaceNotifier(viewChangedNotifier_);
    initFragment(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  // Around advice of FragmentCreateTrackAspect: proceeds to create the root view.
  private static final Object onCreateViewAspect(final PartialCasesFragmentBinder create,
      final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState, final JoinPoint joinPoint_,
      final FragmentCreateTrackAspect mainFragmentCreateWatcher,
      final ProceedingJoinPoint joinPoint) {
    return create.createRootView(inflater, container, savedInstanceState, joinPoint);
  }

  @Override
  public <T extends View> T internalFindViewById(final int id) {
    // Null before createRootView and after onDestroyView, so view lookups outside that window find
    // nothing.
    return rootView == null ? null : rootView.findViewById(id);
  }

  private View createRootView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState, final JoinPoint joinPoint_) {
    // Superclass view wins when it is non-null; otherwise the cases layout is inflated with
    // attachToRoot false, leaving the caller to attach it.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_partial_cases, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    // casesList is cleared with the root so no reference to a destroyed view is kept.
    casesList = null;
  }

  private void initFragment(final Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Called after rootView is stored, which onViewChanged needs for internalFindViewById to
    // succeed.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static PartialCasesFragmentBinder.FragmentBuilder_ builder() {
    return new PartialCasesFragmentBinder.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(final HasViews hasViews) {
    casesList = (RecyclerView) hasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView);

    // setupRecyclerView dereferences casesList, so a layout without that id would fail here.
    setupRecyclerView();
  }

  public static class FragmentBuilder_ extends FragmentBuilder {

    @Override
    public Object build() {
      return create();
    }

    public PartialCasesFragment create() {
      PartialCasesFragmentBinder fragment = new PartialCasesFragmentBinder();
      // The fragment gets the builder's Bundle as its arguments; this builder adds no entries of
      // its own.
      fragment.setArguments(args);
      return fragment;
    }

  }
}
