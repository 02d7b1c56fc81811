/*
 * Wires VisitingTimeFragment's list view and presenter and routes onCreateView through
 * FragmentCreateTrackAspect. onCreate wraps init_ and super.onCreate with this instance's
 * notifier, so the onViewChanged registration and the presenter creation both happen before any
 * view exists. onCreateView passes a join point through trackCreateView into createViewBody, which
 * keeps the superclass view or inflates fragment_visiting_time. onViewCreated fires the notifier,
 * and onViewChanged binds recyclerView and then calls initViews. The builder yields instances of
 * this subclass with their arguments.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.doctor2.ServiceDetailPresenterFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class GeneratedVisitingTimeFragment extends VisitingTimeFragment
implements HasViews, OnViewChangedListener {

  /**
   * Holds the created view for internalFindViewById; null outside the onCreateView to
   * onDestroyView span.
   */
  private View rootView;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The displaced notifier is kept and restored right after super.onCreate, so only this
    // fragment's registration lands on viewChangedNotifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @ Override
  public <T extends View> T internalFindViewById(int id) {
    return rootView==null?null:(T) rootView.findViewById(id);
  }

  @ Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
    // The join point carries this instance and the inflater, container and state arguments to the
    // aspect.
    JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container,savedInstanceState});
    return (View) trackCreateView(this, inflater,container,savedInstanceState,joinPoint,FragmentCreateTrackAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
  }

  private static final View createViewBody(GeneratedVisitingTimeFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
    // Uses the superclass view when one is returned; otherwise the layout is inflated unattached
    // to the container.
    fragment.rootView = fragment.superOnCreateView(inflater, container, savedInstanceState);
    if (fragment.rootView == null) {
      fragment.rootView = inflater.inflate(R.layout.fragment_visiting_time, container, false);
    }
    return fragment.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    // Only the list view is cleared; it is looked up again when a new view is created.
    recyclerView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The presenter is obtained from a factory for the host activity during onCreate.
    presenter = ServiceDetailPresenterFactory.create(getActivity());
  }

  @ Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Called after super.onViewCreated, so rootView already points at the new view when the lookup
    // runs.
    viewChangedNotifier.notifyViewChanged(this);
  }

  public static VisitingTimeFragmentBuilder builder() {
    return new VisitingTimeFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The id comes from com.lanbelor.live's R class; if the layout lacks it, recyclerView is
    // null when initViews runs.
    recyclerView = (RecyclerView) hasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView);
    initViews();
  }

  public static class VisitingTimeFragmentBuilder extends FragmentBuilder<VisitingTimeFragmentBuilder, VisitingTimeFragment> {

    @Override
    public VisitingTimeFragment build() {
      // Builds this subclass so the wiring above applies, and passes along the builder's argument
      // Bundle.
      GeneratedVisitingTimeFragment fragment_ = new GeneratedVisitingTimeFragment();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  /**
   * Signature object shared by every instance, filled once in the static block.
   */
  private static JoinPoint.StaticPart onCreateViewStaticPart = null;
  static { initJoinPoints(); }

  private static void initJoinPoints(){
  Factory factory = new Factory("VisitingTimeFragment_.java", GeneratedVisitingTimeFragment.class);
  onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.doctor.impl.VisitingTimeFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 43);}

  // Woven FragmentCreateTrackAspect around advice: proceeds straight to the original body
	private static final Object trackCreateView(GeneratedVisitingTimeFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
		// Returns whatever createViewBody produces, passing the proceeding join point as its last
		// argument.
		return createViewBody(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
	}

  // Gives the static body access to the superclass implementation
  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Exposes the superclass onCreateView to the static createViewBody, which cannot use super.
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
