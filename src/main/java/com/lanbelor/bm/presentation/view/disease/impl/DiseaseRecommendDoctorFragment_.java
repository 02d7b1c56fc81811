/*
 * Subclass that hooks DiseaseRecommendDoctorFragment into the fragment lifecycle. It creates the
 * presenter, inflates and keeps the root view, binds the annotated views and the click handler,
 * and then runs initViews. During onCreate it installs its own OnViewChangedNotifier, so
 * registering itself as a listener attaches to this fragment's notifier. onViewCreated later fires
 * that notifier, which calls onViewChanged. onCreateView goes through onCreateViewWithTrace to
 * inflateView.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.disease.DiseaseListPresenterFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DiseaseRecommendDoctorFragment_
  extends DiseaseRecommendDoctorFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * A static join point for onCreateView, built once in the static initializer and reused for
   * every call.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView;


  static
  {
    ajc$preClinit();
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("DiseaseRecommendDoctor_.java", DiseaseRecommendDoctorFragment_.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.disease.impl.DiseaseRecommendDoctor_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 44);
  }

  /**
   * onCreateView 经 FragmentCreateTrackAspect 包装后执行
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
    return (View)onCreateViewWithTrace(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The previous notifier is saved and put back after super.onCreate, so the swap lasts only
    // while components are set up.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // This runs before super.onCreate, so the presenter exists and the listener is registered
    // before the base lifecycle continues.
    initComponents(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  private static final Object onCreateViewWithTrace(DiseaseRecommendDoctorFragment_ fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect fragmentCreateTrackAspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    return inflateView(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The root view is null before the view is created and after onDestroyView, so lookups then
    // return null instead of throwing.
    return rootView == null ? null : (T) rootView.findViewById(id);
  }

  private static final View inflateView(DiseaseRecommendDoctorFragment_ fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint)
  {
    // The superclass view is tried first. Only when it returns null is the layout inflated,
    // without attaching it to the container.
    fragment.rootView = fragment.super$onCreateView(inflater, container, savedInstanceState);
    if (fragment.rootView == null) {
      fragment.rootView = inflater.inflate(R.layout.fragment_disease_recommend_doctor, container, false);
    }
    return fragment.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops references into the destroyed view hierarchy. onViewChanged assigns them again when a
    // new view is created.
    rootView = null;
    doctorList = null;
    diseaseTitleView = null;
  }

  private void initComponents(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    doctorPresenter = DiseaseListPresenterFactory.create(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The notifier fires only after the root view exists, so internalFindViewById can find the
    // views that onViewChanged binds.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static DiseaseRecommendDoctorFragmentBuilder builder() {
    return new DiseaseRecommendDoctorFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    doctorList = (RecyclerView) hasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView);
    diseaseTitleView = (TextView) hasViews.internalFindViewById(R.id.disease);
    View view_more = hasViews.internalFindViewById(R.id.more);
    // The "more" click handler is attached only when that view is in the layout.
    if (view_more != null) {
      view_more.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          DiseaseRecommendDoctorFragment_.this.handleClick(view);
        }
      });
    }
    // initViews runs after the fields are bound, because it uses doctorList and diseaseTitleView.
    initViews();
  }

  public static class DiseaseRecommendDoctorFragmentBuilder
    extends FragmentBuilder
  {

    @Override
    public Object build() {
      return createFragment();
    }

    public DiseaseRecommendDoctorFragment createFragment() {
      DiseaseRecommendDoctorFragment_ fragment_ = new DiseaseRecommendDoctorFragment_();
      // args is the builder's argument bundle; newInstance sets the disease afterwards, not
      // through args.
      fragment_.setArguments(args);
      return fragment_;
    }

  }

  private View super$onCreateView(LayoutInflater p0, ViewGroup p1, Bundle p2) {
    return super.onCreateView(p0, p1, p2);
  }
}
