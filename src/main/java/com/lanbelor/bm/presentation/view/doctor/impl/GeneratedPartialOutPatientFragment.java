/*
 * Wires PartialOutPatientFragment's views, popup panel and presenter and routes onCreateView
 * through FragmentCreateTrackAspect. onCreate installs this instance's notifier around init_ and
 * super.onCreate; init_ registers for view changes and builds the panel and presenter from the
 * host activity. createViewBody, reached through trackCreateView, keeps the superclass view or
 * inflates fragment_partial_out_patient. onViewCreated triggers onViewChanged, which finds the two
 * text views, hooks the look-up click and calls initViews. onDestroyView drops the view
 * references.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.doctor2.ServicePresenterFactory;
import com.lanbelor.bm.presentation.view.components.PopupPanelBean;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class GeneratedPartialOutPatientFragment extends PartialOutPatientFragment
implements HasViews, OnViewChangedListener {

  /**
   * Root view; it is null before onCreateView and after onDestroyView, and internalFindViewById
   * then returns null.
   */
  private View rootView;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this notifier so the registration in init_ targets it, then puts the previous one
    // back after super.onCreate.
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
    // Builds the join point from the static signature, this instance and the three onCreateView
    // arguments.
    JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container,savedInstanceState});
    return (View) trackCreateView(this, inflater,container,savedInstanceState,joinPoint,FragmentCreateTrackAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
  }

  private static final View createViewBody(GeneratedPartialOutPatientFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
    // The superclass view is used if it returns one; the layout is inflated only on null, with
    // attachToRoot false so the fragment manager attaches it.
    fragment.rootView = fragment.superOnCreateView(inflater, container, savedInstanceState);
    if (fragment.rootView == null) {
      fragment.rootView = inflater.inflate(R.layout.fragment_partial_out_patient, container, false);
    }
    return fragment.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the root and both text views; the look-up listener stays on its view and is set again
    // on the next onViewChanged.
    rootView = null;
    hospitalView = null;
    departmentView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // viewContainer is filled from PopupPanelBean for the host activity, so it exists before
    // initViews attaches it.
    viewContainer = PopupPanelBean.getInstance(getActivity());
    // The presenter is created here, before any view exists; initViews binds it to this fragment
    // later.
    presenter = ServicePresenterFactory.create(getActivity());
  }

  @ Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged on this fragment now that rootView is set.
    viewChangedNotifier.notifyViewChanged(this);
  }

  public static PartialOutPatientFragmentBuilder builder() {
    return new PartialOutPatientFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    hospitalView = (TextView) hasViews.internalFindViewById(R.id.hospital);
    departmentView = (TextView) hasViews.internalFindViewById(R.id.depart);
    // If the layout has no look_up view, no click listener is installed and onLookUpClicked is
    // never reached.
    View view_lookUp = hasViews.internalFindViewById(R.id.look_up);
    if (view_lookUp != null) {
      view_lookUp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Forwards to onLookUpClicked in the superclass, which checks the view id itself.
          GeneratedPartialOutPatientFragment.this.onLookUpClicked(view);
        }
      });
    }
    // initViews runs after both text views are assigned, since bindSubscriptions reads them.
    initViews();
  }

  public static class PartialOutPatientFragmentBuilder extends FragmentBuilder<PartialOutPatientFragmentBuilder, PartialOutPatientFragment> {

    @Override
    public PartialOutPatientFragment build() {
      // Always builds this subclass and passes the builder's argument Bundle, which
      // withDoctorModel then writes into.
      GeneratedPartialOutPatientFragment fragment_ = new GeneratedPartialOutPatientFragment();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  /**
   * Static signature for onCreateView, set once by the static initializer below.
   */
  private static JoinPoint.StaticPart onCreateViewStaticPart = null;
  static { initJoinPoints(); }

  private static void initJoinPoints(){
  Factory factory = new Factory("PartialOutPatientFragment_.java", GeneratedPartialOutPatientFragment.class);
  onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.doctor.impl.PartialOutPatientFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 45);}

  // Woven FragmentCreateTrackAspect around advice: proceeds straight to the original body
	private static final Object trackCreateView(GeneratedPartialOutPatientFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
		// Hands the proceeding join point to the body and returns its view as is.
		return createViewBody(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
	}

  // Gives the static body access to the superclass implementation
  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Lets the static createViewBody reach the superclass onCreateView, which a static context
    // cannot call through super.
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
