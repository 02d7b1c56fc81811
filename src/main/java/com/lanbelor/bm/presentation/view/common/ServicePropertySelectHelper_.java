/*
 * Subclass that wires the selection fragment into its lifecycle. onCreate makes this fragment's
 * own view-change notifier current, registers the fragment with it, creates the presenter from the
 * activity, then restores the previous notifier. onCreateView passes a join point to
 * weaveOnCreateView, which reaches createRootView; that method records rootView, inflating
 * fragment_service_property if super gives no view. onViewCreated fires the notifier, and
 * onViewChanged looks up the four grids and the submit button through rootView, then calls
 * setupViews. onDestroyView clears every view reference.
 */
package com.lanbelor.bm.presentation.view.common;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.filter.ContextDoctorFilterPresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("all")
public final class ServicePropertySelectHelper_ extends ServicePropertySelectHelper
    implements HasViews, OnViewChangedListener {

  private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
  /**
   * Owned by this fragment. onCreate makes it current while registering, and onViewCreated fires
   * it.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Holds the view returned from onCreateView and is the only source for internalFindViewById. It
   * is null before creation and after onDestroyView.
   */
  private View rootView;

  static {
    initJoinPointSignature();
  }

  public ServicePropertySelectHelper_() {
    super();
  }

  /**
   * Initializes the presenter while this fragment's view-change notifier is installed,
   * then calls the super implementation.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping notifiers makes registerOnViewChangedListener inside initPresenter attach to this
    // fragment's notifier; the previous notifier is put back afterwards.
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
  
  /**
   * Returns null when there is no root view, so the fields set in onViewChanged may then be null.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = rootView;
    if (view == null) {
      return null;
    }
    return (T) view.findViewById(id);
  }
  
  /**
   * Calls the super implementation, then clears the references to the root view
   * and to the views obtained when the view was created.
   */
  @Override
  public void onDestroyView() {
    // super runs first so the base class unsubscribes its cell bindings. The fields are then
    // cleared so the fragment holds none of the destroyed views.
    super.onDestroyView();
    rootView = null;
    weekDays = null;
    doctorTitle = null;
    hospitalLevel = null;
    departments = null;
  }

  /**
   * Registers this fragment for view-change notifications and injects the presenter.
   */
  private void initPresenter(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The presenter is created from the hosting activity, so it exists before any view callback
    // runs.
    presenter = ContextDoctorFilterPresenter.create(getActivity());
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged on this fragment, so view lookup and setupViews run again each time a
    // view is created.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * A static helper to build the ServicePropertySelectHelper_ instance with arguments.
   */
  public static ServicePropertySelectHelperBuilder newBuilder() {
    return new ServicePropertySelectHelperBuilder();
  }

  /**
   * Looks up the views, binds the submit click and then sets up the views.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    weekDays = (GridLayout) hasViews.internalFindViewById(R.id.weekDays);
    doctorTitle = (GridLayout) hasViews.internalFindViewById(R.id.doctor_title);
    hospitalLevel = (GridLayout) hasViews.internalFindViewById(R.id.hospital_level);
    departments = (GridLayout) hasViews.internalFindViewById(R.id.departments);
    View view_submit = hasViews.internalFindViewById(R.id.submit);
    // The submit button is optional; without it the selection can never be handed back.
    if (view_submit != null) {
      view_submit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ServicePropertySelectHelper_.this.onSubmitClick(view);
        }
      });
    }
    // setupViews runs last, after all four grids have been assigned.
    setupViews();
  }

  /**
   * Builds ServicePropertySelectHelper_ instances with arguments.
   */
   public static class ServicePropertySelectHelperBuilder
      extends FragmentBuilder<ServicePropertySelectHelperBuilder, ServicePropertySelectHelper> {

    @Override
    public ServicePropertySelectHelper build() {
      ServicePropertySelectHelper_ fragment_ = new ServicePropertySelectHelper_();
      // args holds whatever was put into the builder before build.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
  private static void initJoinPointSignature(){
    Factory factory = new Factory("ServicePropertySelectHelper_.java", ServicePropertySelectHelper_.class);
    onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.common.ServicePropertySelectHelper_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 44);
  }
  private static final Object weaveOnCreateView(ServicePropertySelectHelper_ fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect fragmentCreateTrackAspect, ProceedingJoinPoint proceedingJoinPoint) {
    return createRootView(fragment,inflater,container,savedInstanceState,proceedingJoinPoint);
  }
  private static final View createRootView(ServicePropertySelectHelper_ fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
      View v = fragment.superOnCreateView(inflater, container, savedInstanceState);
      // If super returns null, the layout is inflated here, so rootView is set for later lookups.
      if (v == null) {
          v = inflater.inflate(R.layout.fragment_service_property, container, false);
      }
      fragment.rootView = v;
      return v;
  }
}
