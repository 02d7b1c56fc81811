/*
 * Concrete search fragment for a single category, built on SingleItemSearchFragment. onCreate
 * wraps presenter setup between two replaceNotifier calls, so the view-change registration goes to
 * this fragment's own OnViewChangedNotifier and the previous one is restored afterwards.
 * onCreateView sends the superclass view creation through a FragmentCreateTrackAspect join point
 * and stores the root view. internalFindViewById searches that root view until onDestroyView
 * clears it.
 */
package com.lanbelor.bm.presentation.view.search.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.search.SearchPartialPresenterFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Concrete fragment returned by builder(). It assigns searchPresenter in onCreate and calls
 * initViews once the view exists.
 */
public final class SearchPartialFragmentImpl
  extends SingleItemSearchFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Static description of onCreateView, built once by the static block and shared by every join
   * point made in onCreateView.
   */
  private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView_;
  
  static
  {
    initJoinPoints();
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("SearchPartialFragment_.java", SearchPartialFragmentImpl.class);
    onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.search.impl.SearchPartialFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 42);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Packs the call arguments into a join point; the resulting view comes from
    // createViewWithSuper by way of weaveCreateView.
    JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[] { inflater, container, savedInstanceState });
    return (View)weaveCreateView(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // replaceNotifier returns the notifier it displaced, so the old one can be restored once
    // creation is done.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // Runs before super.onCreate, so searchPresenter is already set when the superclass creation
    // logic runs.
    initPresenter(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier keeps later registrations elsewhere from reaching this
    // fragment's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  // Woven around-advice of FragmentCreateTrackAspect; it only proceeds to the original method
  private static final Object weaveCreateView(SearchPartialFragmentImpl fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    return createViewWithSuper(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // rootView_ is null before onCreateView and after onDestroyView, so lookups then return null
    // rather than searching a view.
    View view = this.rootView_;
    if (view == null) {
      return null;
    }
    return view.findViewById(id);
  }
  
  private static final View createViewWithSuper(SearchPartialFragmentImpl fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint)
  {
    // Keeps the superclass view so later id lookups search inside it.
    fragment.rootView_ = fragment.superOnCreateView(inflater, container, savedInstanceState);
    return fragment.rootView_;
  }
  
  @Override
  public void onDestroyView()
  {
    // super runs first, so superclass cleanup still sees the root view before the reference is
    // dropped.
    super.onDestroyView();
    this.rootView_ = null;
  }
  
  private void initPresenter(Bundle savedInstanceState)
  {
    // Builds the presenter from the host activity and stores it in the superclass field
    // searchPresenter.
    this.searchPresenter = SearchPartialPresenterFactory.create(getActivity());
    // Registers with the current notifier, which onCreate has set to this fragment's own before
    // calling this method.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged, so initViews runs only after the view hierarchy is inflated.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static SearchPartialFragmentBuilder builder()
  {
    return new SearchPartialFragmentBuilder();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    initViews();
  }
  
  public static class SearchPartialFragmentBuilder
    extends FragmentBuilder
  {
    @Override
    public Object build()
    {
      return create();
    }
    
    public SingleItemSearchFragment create()
    {
      // Always builds this concrete subclass and attaches the arguments collected by the builder.
      SearchPartialFragmentImpl fragment = new SearchPartialFragmentImpl();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
  
  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
