package com.lanbelor.bm.presentation.view.live.impl;

import android.os.Bundle;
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
 * Subclass of CountDownFragment that adds view lookup and view-changed callbacks. builder()
 * creates it and returns it typed as the base class.
 */
public final class CountdownFragment extends CountDownFragment implements HasViews, OnViewChangedListener {

  private static JoinPoint.StaticPart onCreateViewStaticPart = null;
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  static {
    initStaticParts();
  }

  /**
   * Builds the join-point descriptor once, when the class loads. Every onCreateView call reuses it
   * instead of rebuilding the method signature.
   */
  private static void initStaticParts() {
    Factory factory = new Factory("CountdownFragment_.java", CountdownFragment.class);
    onCreateViewStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreateView",
            "com.lanbelor.bm.presentation.view.live.impl.CountdownFragment_",
            "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
            "inflater:container:savedInstanceState", "", "android.view.View"), 42);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The arguments go into the join point in parameter order, so the aspect sees the same values
    // that reach performOnCreateView.
    JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
    return (View) onCreateViewAround(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(),
        (ProceedingJoinPoint) joinPoint);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes init_ register this fragment with this instance's notifier. The previous
    // notifier is restored after super.onCreate, so other fragments and activities are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  // Advice around onCreateView; proceeds straight to the original body
  private static final Object onCreateViewAround(CountdownFragment fragment, LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    return performOnCreateView(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so lookups in those windows yield
    // null rather than throwing.
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  private static final View performOnCreateView(CountdownFragment fragment, LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState, JoinPoint joinPoint) {
    // A view returned by the superclass takes priority. fragment_count_down is inflated only when
    // it returns null, and false leaves attaching the view to container to the framework.
    fragment.contentView_ = fragment.superOnCreateView(inflater, container, savedInstanceState);
    if (fragment.contentView_ == null) {
      fragment.contentView_ = inflater.inflate(R.layout.fragment_count_down, container, false);
    }
    return fragment.contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the reference so the destroyed view is not kept alive and later lookups return null.
    contentView_ = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // onViewChanged, and with it initViews, runs only after the superclass has handled the new
    // view.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static CountdownFragmentBuilder builder() {
    return new CountdownFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    initViews();
  }

  public static class CountdownFragmentBuilder extends FragmentBuilder<CountdownFragmentBuilder, CountDownFragment> {

    @Override
    public CountDownFragment build() {
      return create();
    }

    public CountDownFragment create() {
      CountDownFragment fragment_ = new CountdownFragment();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  // Lets the static body reach the superclass implementation
  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
