/*
 * Wires PartialGoodAtFragment's views and presenter and routes onCreateView through
 * FragmentCreateTrackAspect. onCreate swaps in this instance's notifier, lets init_ register on it
 * and build the presenter, then restores the previous notifier. onCreateView passes a join point
 * through trackCreateView into createViewBody, which keeps the superclass view or inflates
 * fragment_partial_good_at. onViewCreated fires the notifier, so onViewChanged looks up four views
 * and calls setupViews. onDestroyView clears those references, and the builder creates instances
 * with their arguments.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.doctor2.DoctorListLoaderPresenterFactory;
import com.lanbelor.bm.presentation.view.components.FlowLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class GeneratedPartialGoodAtFragment extends PartialGoodAtFragment
implements HasViews, OnViewChangedListener {

  /**
   * Root of the created view; internalFindViewById returns null whenever it is null, before
   * creation or after onDestroyView.
   */
  private View rootView;
  /**
   * Per-instance notifier that receives the onViewChanged registration made in init_.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier hands back the notifier it displaced, which is restored after super.onCreate
    // so other components keep their own.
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
    // Packs the three onCreateView arguments with the static signature into the join point the
    // aspect receives.
    JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container,savedInstanceState});
    return (View) trackCreateView(this, inflater,container,savedInstanceState,joinPoint,FragmentCreateTrackAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
  }

  private static final View createViewBody(GeneratedPartialGoodAtFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
    // A view from the superclass takes priority; the layout is inflated only when the superclass
    // returns null.
    fragment.rootView = fragment.superOnCreateView(inflater, container, savedInstanceState);
    if (fragment.rootView == null) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      fragment.rootView = inflater.inflate(R.layout.fragment_partial_good_at, container, false);
    }
    return fragment.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops every view reference so none of them outlives the destroyed view; onViewChanged binds
    // them again on the next creation.
    rootView = null;
    tagsLayout = null;
    patientNumberView = null;
    expandToggle = null;
    descView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The presenter comes from a factory given the host activity, which is available during
    // onCreate.
    presenter = DoctorListLoaderPresenterFactory.create(getActivity());
  }

  @ Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super.onViewCreated, so rootView is set and the lookups in onViewChanged can find
    // the views.
    viewChangedNotifier.notifyViewChanged(this);
  }

  public static PartialGoodAtFragmentBuilder builder() {
    return new PartialGoodAtFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null if the id is missing from the inflated layout, and setupViews then
    // sees that null field.
    tagsLayout = (FlowLayout) hasViews.internalFindViewById(R.id.cases_shared);
    patientNumberView = (TextView) hasViews.internalFindViewById(R.id.patient_number);
    expandToggle = (ToggleButton) hasViews.internalFindViewById(R.id.toggleButton);
    descView = (TextView) hasViews.internalFindViewById(R.id.desc);
    // setupViews runs only once all four view fields have been assigned.
    setupViews();
  }

  public static class PartialGoodAtFragmentBuilder extends FragmentBuilder<PartialGoodAtFragmentBuilder, PartialGoodAtFragment> {

    @Override
    public PartialGoodAtFragment build() {
      // Every instance built here is this subclass, so the view and presenter wiring above always
      // applies; args is the builder's Bundle.
      GeneratedPartialGoodAtFragment fragment_ = new GeneratedPartialGoodAtFragment();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  /**
   * Filled once by the static initializer and shared by every instance's join point.
   */
  private static JoinPoint.StaticPart onCreateViewStaticPart = null;
  static { initJoinPoints(); }

  private static void initJoinPoints(){
  Factory factory = new Factory("PartialGoodAtFragment_.java", GeneratedPartialGoodAtFragment.class);
  onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.doctor.impl.PartialGoodAtFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 43);}

  // Woven FragmentCreateTrackAspect around advice: proceeds straight to the original body
	private static final Object trackCreateView(GeneratedPartialGoodAtFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
		// Takes the proceeding join point as the body's last argument and returns the view
		// unchanged.
		return createViewBody(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
	}

  // Gives the static body access to the superclass implementation
  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A static method cannot call super, so this instance method exposes the superclass
    // onCreateView to createViewBody.
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
