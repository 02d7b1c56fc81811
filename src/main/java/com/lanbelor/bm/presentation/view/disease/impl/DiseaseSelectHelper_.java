/*
 * Extends DiseaseSelectFragment to wire the fragment's creation and view binding. onCreate creates
 * the presenter and registers the fragment on its own OnViewChangedNotifier before the superclass
 * onCreate runs. onCreateView goes through an AspectJ join point to onCreateViewBody, which keeps
 * the superclass view in contentView_. onViewCreated then fires the notifier, so onViewChanged
 * calls setupListeners. The nested builder creates instances of this class with the arguments it
 * has collected.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.disease.IdNameTreePresenterFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DiseaseSelectHelper_
  extends DiseaseSelectFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Root view returned by the superclass onCreateView; it is null before that call and again after
   * onDestroyView.
   */
  private View contentView_;
private static JoinPoint.StaticPart ON_CREATE_VIEW_JOIN_POINT = null;static {
    initJoinPoints();
    }
private static void initJoinPoints(){
        Factory lcFactory = new Factory("DiseaseSelectHelper_.java",DiseaseSelectHelper_.class);
        ON_CREATE_VIEW_JOIN_POINT = lcFactory.makeSJP("method-execution", lcFactory.makeMethodSig("1", "onCreateView","com.lanbelor.bm.presentation.view.disease.impl.DiseaseSelectHelper_","android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle","inflater:container:savedInstanceState","","android.view.View"),42);
    }@Override public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        // Arguments are listed in the same order as the signature described in initJoinPoints:
        // inflater, container, state.
        JoinPoint joinPoint = Factory.makeJP(ON_CREATE_VIEW_JOIN_POINT, this, this, new Object[] {inflater,container,savedInstanceState});
      FragmentCreateTrackAspect aspect = FragmentCreateTrackAspect.aspectOf();
      return onCreateViewBodyAspectPatch(aspect, this, inflater, container, savedInstanceState, (ProceedingJoinPoint) joinPoint);
      }
@Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this fragment's notifier current so the registration in initComponents attaches to it,
    // then restores the previous one after super.onCreate.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    initComponents(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }
// Inlined around advice: proceeds straight to the original onCreateView body.
private static final View onCreateViewBodyAspectPatch(FragmentCreateTrackAspect aspect, DiseaseSelectHelper_ fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
    final LayoutInflater inflater_ = inflater;
    final ViewGroup container_ = container;
    final Bundle savedInstanceState_ = savedInstanceState;
    {
        return fragment.onCreateViewBody(inflater_,container_,savedInstanceState_,joinPoint);
        
        }
    }
@SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null instead of failing while no view exists, so lookups outside the view's lifetime
    // simply give null.
    return (contentView_ == null)?null:(T) contentView_.findViewById(id);
  }

private final View onCreateViewBody(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState,JoinPoint joinPoint){
        // Kept so internalFindViewById can search it; if the superclass returns null, every later
        // lookup returns null too.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }
@Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared after super.onDestroyView so the fragment stops holding the destroyed view tree, and
    // lookups return null until the next onCreateView.
    contentView_ = null;
  }

  private void initComponents(Bundle savedInstanceState) {
    // The presenter is built from getActivity(), so it must be created while the fragment is
    // attached, as it is during onCreate.
    presenter = IdNameTreePresenterFactory.create(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires after contentView_ has been set by onCreateView, so setupListeners can find views
    // through internalFindViewById.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static DiseaseSelectHelperFragmentBuilder newFragmentBuilder() {
    return new DiseaseSelectHelperFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    setupListeners();
  }

  public static class DiseaseSelectHelperFragmentBuilder
    extends FragmentBuilder<DiseaseSelectHelperFragmentBuilder, DiseaseSelectFragment>
  {

    @Override
    public DiseaseSelectFragment build() {
      // Always creates this subclass, so the wiring above applies, and hands it the argument
      // bundle gathered by the builder.
      DiseaseSelectHelper_ fragment_ = new DiseaseSelectHelper_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
