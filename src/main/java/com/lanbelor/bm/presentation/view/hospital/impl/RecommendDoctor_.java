/*
 * Fragment that shows a RecyclerView list backed by a hospital list presenter. onCreate registers
 * this fragment with its own notifier and creates the presenter. onCreateView goes through
 * aroundOnCreateView to doOnCreateView, which uses the superclass's root view or inflates
 * fragment_recommend_doctor when that is null. onViewCreated fires the notifier, and onViewChanged
 * assigns recyclerView and calls setupViews. onDestroyView clears both rootView and recyclerView.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.hospital.BoundHospitalListPresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class RecommendDoctor_ extends RecommendDoctorFragment implements HasViews, OnViewChangedListener {
  /**
   * Set in doOnCreateView and cleared in onDestroyView; internalFindViewById searches only inside
   * it.
   */
  private View rootView;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  private static JoinPoint.StaticPart onCreateViewStaticPart = null;
  static {
        initJoinPoints();
    }
  
  private static void initJoinPoints(){
        Factory factory = new Factory("RecommendDoctor_.java", RecommendDoctor_.class);
        onCreateViewStaticPart =factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.hospital.impl.RecommendDoctor_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 43);
    
  }

  @Override
  public View onCreateView(LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_) {
    JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart,this, this,new Object[]{inflater_, container_, savedInstanceState_ });
    // aroundOnCreateView returns Object, so the View from doOnCreateView is cast back here.
    return  (View)(
aroundOnCreateView(this, inflater_, container_, savedInstanceState_, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
  }
    private static final  Object
aroundOnCreateView(RecommendDoctor_ ajc$this, LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_, JoinPoint thisJoinPoint, FragmentCreateTrackAspect ajc$aspectInstance, ProceedingJoinPoint ajc$aj){
    
    return doOnCreateView(ajc$this, inflater_, container_, savedInstanceState_, ajc$aj);
  }   
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registrations from initState and from the superclass onCreate attach to this fragment's
    // notifier; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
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
    // Returns null whenever no root view is held, so onViewChanged can only find the list while a
    // view exists.
    return ((T)((rootView == null)?null:rootView.findViewById(id)));
  }

  private static final View doOnCreateView(RecommendDoctor_ ajc$this, LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_, JoinPoint thisJoinPoint){
    ajc$this.rootView = ajc$this.callSuperOnCreateView(inflater_, container_, savedInstanceState_) ;
    // Fallback when the superclass gives no root view: the default layout is inflated with
    // attachToRoot false, because the fragment manager adds the view to the container itself and
    // container only supplies layout params.
    if (ajc$this.rootView == null) {
      ajc$this.rootView = inflater_.inflate(R.layout.fragment_recommend_doctor, container_, false);
    }
    
    return ajc$this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    // Cleared together with the root so the list view is not kept after the view is destroyed;
    // onViewChanged assigns it again for the next view.
    recyclerView = null;
  }

  private void initState(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Uses the activity attached at onCreate time; a new presenter is made each time onCreate
    // runs.
    presenter = BoundHospitalListPresenter.create(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged, so recyclerView is assigned only after the root view exists.
    notifier.notifyViewChanged(this);
  }

  public static RecommendDoctorFragmentBuilder newBuilder() {
    return new RecommendDoctorFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The id comes from the com.lanbelor.live R class; if the layout lacks it, recyclerView stays
    // null and setupViews still runs.
    recyclerView = ((RecyclerView) hasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView));
    setupViews();
  }

  public static class RecommendDoctorFragmentBuilder
      extends FragmentBuilder
  {


    @Override
    public Object build() {
      return newFragment();
    }

    public RecommendDoctorFragment newFragment() {
      RecommendDoctor_ fragment_ = new RecommendDoctor_();
      // The builder's args become the fragment arguments before the fragment is returned.
      fragment_.setArguments(args);
      return fragment_;
    }

  }

  private View callSuperOnCreateView(LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_) {
    // Lets the static doOnCreateView call the superclass onCreateView; a null result there
    // triggers the fallback inflation.
    return super.onCreateView(inflater_, container_, savedInstanceState_);
  }

}
