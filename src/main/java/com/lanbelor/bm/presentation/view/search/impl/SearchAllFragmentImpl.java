/*
 * Concrete SearchAllFragment returned by its builder: it assigns the presenter in onCreate and
 * runs initViews once a view exists. onCreate briefly installs this fragment's own
 * OnViewChangedNotifier, so the listener registration in initPresenter lands there. onViewCreated
 * later fires that notifier, which calls onViewChanged and so initViews. onCreateView sends the
 * superclass view creation through a FragmentCreateTrackAspect join point and keeps the root view
 * for internalFindViewById until onDestroyView.
 */
package com.lanbelor.bm.presentation.view.search.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.search.SearchAllPresenterFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SearchAllFragmentImpl
  extends SearchAllFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Static description of onCreateView, built once in the static block and shared by every join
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
    Factory factory = new Factory("SearchAllFragment_.java", SearchAllFragmentImpl.class);
    onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.search.impl.SearchAllFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 42);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Wraps the call arguments in a join point; the view itself comes back from
    // createViewWithSuper by way of weaveCreateView.
    JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[] { inflater, container, savedInstanceState });
    return (View)weaveCreateView(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // replaceNotifier returns the notifier it displaced; restoring it at the end limits the swap
    // to this call.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // Runs before super.onCreate, so presenter is already set when superclass creation logic runs.
    initPresenter(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  // Woven around-advice of FragmentCreateTrackAspect; it only proceeds to the original method
  private static final Object weaveCreateView(SearchAllFragmentImpl fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    return createViewWithSuper(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // rootView_ is null before onCreateView and after onDestroyView, so lookups at those times
    // return null instead of searching a view.
    View view = this.rootView_;
    if (view == null) {
      return null;
    }
    return view.findViewById(id);
  }
  
  private static final View createViewWithSuper(SearchAllFragmentImpl fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint)
  {
    // Stores the view built by the superclass so later id lookups search inside it.
    fragment.rootView_ = fragment.superOnCreateView(inflater, container, savedInstanceState);
    return fragment.rootView_;
  }
  
  @Override
  public void onDestroyView()
  {
    // super runs first, so SearchAllFragment releases its subscription while the root view is
    // still held.
    super.onDestroyView();
    this.rootView_ = null;
  }
  
  private void initPresenter(Bundle savedInstanceState)
  {
    this.presenter = SearchAllPresenterFactory.create(getActivity());
    // Registers with whatever notifier is current, which onCreate has just set to this fragment's
    // own.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged, so initViews runs again for every newly created view.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static SearchAllFragmentBuilder builder()
  {
    return new SearchAllFragmentBuilder();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    initViews();
  }
  
  public static class SearchAllFragmentBuilder
    extends FragmentBuilder
  {
    @Override
    public Object build()
    {
      return create();
    }
    
    public SearchAllFragment create()
    {
      // Always builds the concrete subclass and attaches the arguments collected by the builder.
      SearchAllFragmentImpl fragment = new SearchAllFragmentImpl();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
  
  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
