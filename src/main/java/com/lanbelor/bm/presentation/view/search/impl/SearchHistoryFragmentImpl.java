/*
 * Concrete SearchHistoryFragment returned by its builder. onCreate briefly installs this
 * fragment's own OnViewChangedNotifier, builds the presenter and registers for view-change
 * callbacks, then restores the previous notifier. Once the view exists, onViewCreated fires that
 * notifier, which calls onViewChanged and then initViews. onCreateView runs the superclass view
 * creation through a FragmentCreateTrackAspect join point and keeps the root view for id lookups
 * until onDestroyView clears it.
 */
package com.lanbelor.bm.presentation.view.search.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.search.SearchHistoryPresenterFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SearchHistoryFragmentImpl
  extends SearchHistoryFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Static description of onCreateView, made once by the static block and shared by every join
   * point built in onCreateView.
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
    Factory factory = new Factory("SearchHistoryFragment_.java", SearchHistoryFragmentImpl.class);
    onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.search.impl.SearchHistoryFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 42);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Wraps the inflater, container and saved state in a join point; the view returned comes from
    // createViewWithSuper by way of weaveCreateView.
    JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[] { inflater, container, savedInstanceState });
    return (View)weaveCreateView(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The notifier swap makes the registration inside initPresenter target this fragment's
    // notifier; the displaced one is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // Runs before super.onCreate, so presenter is set before any superclass creation logic.
    initPresenter(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  // Woven around-advice of FragmentCreateTrackAspect; it only proceeds to the original method
  private static final Object weaveCreateView(SearchHistoryFragmentImpl fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    return createViewWithSuper(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // rootView_ is null outside the span from onCreateView to onDestroyView, and lookups in that
    // case return null.
    View view = this.rootView_;
    if (view == null) {
      return null;
    }
    return view.findViewById(id);
  }
  
  private static final View createViewWithSuper(SearchHistoryFragmentImpl fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint)
  {
    // Keeps the superclass view so internalFindViewById can search it.
    fragment.rootView_ = fragment.superOnCreateView(inflater, container, savedInstanceState);
    return fragment.rootView_;
  }
  
  @Override
  public void onDestroyView()
  {
    // super runs first, so SearchHistoryFragment unsubscribes its presenter before the root view
    // reference is dropped.
    super.onDestroyView();
    this.rootView_ = null;
  }
  
  private void initPresenter(Bundle savedInstanceState)
  {
    // Builds the presenter from the host activity during onCreate.
    this.presenter = SearchHistoryPresenterFactory.create(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Calls back onViewChanged, so initViews runs for each new view, including recreated ones.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static SearchHistoryFragmentBuilder builder()
  {
    return new SearchHistoryFragmentBuilder();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    initViews();
  }
  
  public static class SearchHistoryFragmentBuilder
    extends FragmentBuilder
  {
    @Override
    public Object build()
    {
      return create();
    }
    
    public SearchHistoryFragment create()
    {
      // Always returns the concrete subclass with the arguments collected by the builder.
      SearchHistoryFragmentImpl fragment = new SearchHistoryFragmentImpl();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
  
  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
