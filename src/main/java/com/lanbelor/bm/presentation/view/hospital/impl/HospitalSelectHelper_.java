/*
 * Fragment that gets a presenter in onCreate and runs setupViews once its view exists. onCreate
 * swaps in this fragment's notifier so its listener registration attaches there. onCreateView
 * passes through aroundOnCreateView to doOnCreateView, which keeps the superclass's root view.
 * onViewCreated then fires the notifier, whose callback onViewChanged calls setupViews.
 * onDestroyView drops the root view, so view lookups return null until the next onCreateView.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.hospital.BoundEmptyDetailPresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Adds presenter creation and view setup to HospitalSelectHelper. Create it with newBuilder so
 * the builder's arguments are applied.
 */
public final class HospitalSelectHelper_ extends HospitalSelectHelper implements HasViews, OnViewChangedListener {
  private View rootView;
  /**
   * Registrations made during onCreate attach to this notifier, and onViewCreated fires it.
   */
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  private static JoinPoint.StaticPart onCreateViewStaticPart = null;
  static {
        initJoinPoints();
    }
  
  private static void initJoinPoints(){
        Factory factory = new Factory("HospitalSelectHelper_.java", HospitalSelectHelper_.class);
        onCreateViewStaticPart =factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.hospital.impl.HospitalSelectHelper_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 42);
    
  }

  @Override
  public View onCreateView(LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_) {
    // Packs the three arguments into a fresh join point; the Object from aroundOnCreateView is
    // cast back to View.
    JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart,this, this,new Object[]{inflater_, container_, savedInstanceState_ });
    return  (View)(
aroundOnCreateView(this, inflater_, container_, savedInstanceState_, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
  }
    private static final  Object
aroundOnCreateView(HospitalSelectHelper_ ajc$this, LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_, JoinPoint thisJoinPoint, FragmentCreateTrackAspect ajc$aspectInstance, ProceedingJoinPoint ajc$aj){
    
    // Passes on whatever doOnCreateView produced, unchanged.
    return doOnCreateView(ajc$this, inflater_, container_, savedInstanceState_, ajc$aj);
  }   
  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    // presenter is set before HospitalSelectHelper.onCreate runs, using the activity the
    // fragment is attached to at this point.
    initState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    
  }

  @SuppressWarnings({
      "rawtypes",
      "unchecked"
  })
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Searches only inside rootView, so it returns null before onCreateView and after
    // onDestroyView.
    return ((T)((rootView == null)?null:rootView.findViewById(id)));
  }

  private static final View doOnCreateView(HospitalSelectHelper_ ajc$this, LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_, JoinPoint thisJoinPoint){
    // Nothing is inflated here: if the superclass returns null, rootView and the returned view are
    // both null.
    ajc$this.rootView = ajc$this.callSuperOnCreateView(inflater_, container_, savedInstanceState_) ;
    return ajc$this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so the fragment does not keep the destroyed view and later lookups return null.
    rootView = null;
  }

  private void initState(Bundle savedInstanceState) {
    // A new presenter is created each time onCreate runs, including when the fragment is
    // recreated.
    presenter = BoundEmptyDetailPresenter.create(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires after the superclass has handled the view, so onViewChanged and setupViews run once
    // for each created view.
    notifier.notifyViewChanged(this);
  }

  public static HospitalSelectFragmentBuilder newBuilder() {
    return new HospitalSelectFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    setupViews();
  }

  public static class HospitalSelectFragmentBuilder
      extends FragmentBuilder
  {


    @Override
    public Object build() {
      // build returns Object as FragmentBuilder declares it; newFragment gives the typed result.
      return newFragment();
    }

    public HospitalSelectHelper newFragment() {
      HospitalSelectHelper_ fragment_ = new HospitalSelectHelper_();
      // args is the builder's argument bundle, and it must be set before the fragment is added.
      fragment_.setArguments(args);
      return fragment_;
    }

  }

  private View callSuperOnCreateView(LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_) {
    // Lets the static doOnCreateView call the superclass onCreateView.
    return super.onCreateView(inflater_, container_, savedInstanceState_);
  }

}
