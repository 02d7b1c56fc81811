/*
 * Subclass that wires the treat-center recommend fragment into its lifecycle. onCreate makes this
 * fragment's own notifier current, creates the presenter from the activity, registers with the
 * notifier and then restores the previous one. onCreateView passes a join point to
 * weaveOnCreateView, which reaches createRootView and records whatever view super returns.
 * onViewCreated fires the notifier, so onViewChanged calls setupViews. The builder returns the
 * instance typed as TreatCenterRecommendFragment.
 */
package com.lanbelor.bm.presentation.view.recommend.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.recommend.TreatCenterListPresenterFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("all")
public final class TreatCenterRecommendListFragment_ extends TreatCenterRecommendFragment
    implements HasViews, OnViewChangedListener {

  private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
  /**
   * Owned by this fragment. onCreate makes it current while registering, and onViewCreated fires
   * it.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Holds the view from onCreateView for internalFindViewById. It is null before creation and
   * after onDestroyView.
   */
  private View rootView;

  static {
    initJoinPointSignature();
  }

  public TreatCenterRecommendListFragment_() {
    super();
  }

  /**
   * Initializes the presenter while this fragment's view-change notifier is installed,
   * then calls the super implementation.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this notifier current means the registration inside initPresenter attaches to it; the
    // previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    initPresenter(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     // Describes this call as a join point and passes it, with the FragmentCreateTrackAspect
     // instance, to weaveOnCreateView, which continues to createRootView.
     JoinPoint joinPoint = Factory.makeJP(
      onCreateViewJoinPoint,
      this,
      this,
      new Object[] {
      inflater,
      container,
      savedInstanceState
    });
 return (android.view.View) weaveOnCreateView(this,inflater,container,savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    
  }

  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lookups go through rootView only, so they fail with null before the view is created or after
    // it is destroyed.
    View view = rootView;
    if (view == null) {
      return null;
    }
    return (T) view.findViewById(id);
  }
  
  /**
   * Calls the super implementation, then clears the reference to the root view.
   */
  @Override
  public void onDestroyView() {
    // Only rootView is cleared, since this class keeps no other view fields.
    super.onDestroyView();
    rootView = null;
  }

  /**
   * Injects the presenter and registers this fragment for view-change notifications.
   */
  private void initPresenter(Bundle savedInstanceState) {
    // The presenter is created from the hosting activity before registration, so it exists before
    // setupViews can run.
    presenter = TreatCenterListPresenterFactory.create(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged on this fragment, which in turn calls setupViews for every newly created
    // view.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * A static helper to build the TreatCenterRecommendListFragment_ instance with arguments.
   */
  public static TreatCenterRecommendListFragmentBuilder builder() {
    return new TreatCenterRecommendListFragmentBuilder();
  }

  /**
   * Called once the views are available; sets up the views.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    // No view lookups happen here. setupViews is the base class's method, run once the views
    // exist.
    setupViews();
  }

  /**
   * Builds TreatCenterRecommendListFragment_ instances with arguments.
   */
   public static class TreatCenterRecommendListFragmentBuilder
      extends FragmentBuilder<TreatCenterRecommendListFragmentBuilder, TreatCenterRecommendFragment> {

    @Override
    public TreatCenterRecommendFragment build() {
      TreatCenterRecommendListFragment_ fragment_ = new TreatCenterRecommendListFragment_();
      // args holds whatever was put into the builder before build.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
  private static void initJoinPointSignature(){
    Factory factory = new Factory("TreatCenterRecommendListFragment_.java", TreatCenterRecommendListFragment_.class);
    onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.recommend.impl.TreatCenterRecommendListFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 42);
  }
  private static final Object weaveOnCreateView(TreatCenterRecommendListFragment_ fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect fragmentCreateTrackAspect, ProceedingJoinPoint proceedingJoinPoint) {
    return createRootView(fragment,inflater,container,savedInstanceState,proceedingJoinPoint);
  }
  private static final View createRootView(TreatCenterRecommendListFragment_ fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
      // There is no fallback inflation. If super returns null, rootView stays null and every
      // internalFindViewById call returns null.
      View v = fragment.superOnCreateView(inflater, container, savedInstanceState);
      fragment.rootView = v;
      return v;
  }
}
