/*
 * Builds the doctor-appraisal fragment and wires its views once they exist. The builder puts the
 * doctor into the fragment's argument Bundle under "doctor". onCreate reads that argument and
 * creates the appraisal presenter from the host activity. onCreateView goes through a
 * FragmentCreateTrackAspect join point to createRootView, which inflates the layout and keeps the
 * root. onViewCreated then notifies this fragment's own notifier, and onViewChanged looks up the
 * list and buttons, attaches click handlers and calls initViews. onDestroyView clears the root and
 * the list so lookups stop returning views that have been torn down.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.presenter.doctor2.ServiceAppraisePresenterFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PartialAppraiseFragment2 extends PartialAppraiseFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Argument key for the doctor, and the same literal that FragmentBuilder_.withDoctor writes, so
   * the two must stay in step.
   */
  public static final String DOCTOR_ARG = "doctor";
  /**
   * Each instance has its own notifier; the only listener registered on it is this fragment,
   * during onCreate.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView;
  private static JoinPoint.StaticPart onCreateViewStaticPart = null;

  static {
    initStaticParts();
  }

  /**
   * Builds, once per class, the static join-point description of onCreateView (its name, parameter
   * types and names, return type) that every onCreateView call reuses.
   */
  private static void initStaticParts() {
    Factory factory = new Factory("PartialAppraiseFragment_.java", PartialAppraiseFragment2.class);
    onCreateViewStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.doctor.impl.PartialAppraiseFragment_",
            "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 46);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    // The join point records this fragment as both caller and target, plus the three lifecycle
    // arguments; the same object is passed on again cast to ProceedingJoinPoint.
    final JoinPoint joinPoint_ = Factory.makeJP(onCreateViewStaticPart, this, this,
            new Object[]{inflater, container, savedInstanceState});
    return (View) onCreateViewAspect(this, inflater, container, savedInstanceState,
        joinPoint_, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint_);
  }

  // Around advice of FragmentCreateTrackAspect: proceeds to create the root view.
  private static final Object onCreateViewAspect(final PartialAppraiseFragment2 create,
      final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState,
      final JoinPoint joinPoint_, final FragmentCreateTrackAspect mainFragmentCreateWatcher,
      final ProceedingJoinPoint joinPoint) {
    return create.createRootView(inflater, container, savedInstanceState, joinPoint);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // The instance notifier is made the current one only while initFragment runs, so
    // registerOnViewChangedListener attaches this fragment to it; the previous notifier is put
    // back afterwards, so other fragments registering later are not affected.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    initFragment(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(final int id) {
    // Returns null both before the root view exists and after onDestroyView, so onViewChanged's
    // null checks cover those cases.
    return rootView == null ? null : rootView.findViewById(id);
  }

  private View createRootView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState, final JoinPoint joinPoint_) {
    // The superclass gets the first chance to supply a view; only when it returns null is the
    // appraisal layout inflated, without attaching it to the container.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_partial_appraise, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    // Clearing the list with the root keeps references to destroyed views from outliving the view
    // hierarchy.
    appraiseList = null;
  }

  private void initFragment(final Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Runs before super.onCreate, so doctor and appraisePresenter are already set when the
    // superclass's onCreate runs.
    loadDoctorArgument();
    appraisePresenter = ServiceAppraisePresenterFactory.create(getActivity());
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must come after super.onViewCreated and after createRootView has stored rootView, since
    // onViewChanged finds its views through internalFindViewById.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static PartialAppraiseFragment2.FragmentBuilder_ builder() {
    return new PartialAppraiseFragment2.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(final HasViews hasViews) {
    // Views missing from the layout come back null; the button lookups below are checked, but the
    // list is assigned as found.
    appraiseList = (RecyclerView) hasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView);
    View view = hasViews.internalFindViewById(R.id.vote);
    View view1 = hasViews.internalFindViewById(R.id.more);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
          PartialAppraiseFragment2.this.onMoreClick(view);
        }

      });
    }
    if (view1 != null) {
      view1.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
          PartialAppraiseFragment2.this.onMoreClick(view);
        }

      });
    }
    // Runs only after appraiseList and the click handlers are in place.
    initViews();
  }

  private void loadDoctorArgument() {
    Bundle args = getArguments();
    if (args != null) {
      // With no arguments or no doctor entry, doctor keeps whatever value it already had.
      if (args.containsKey(DOCTOR_ARG)) {
        doctor = (IDoctorModel) args.getParcelable(DOCTOR_ARG);
      }
    }
  }

  public static class FragmentBuilder_ extends FragmentBuilder {

    @Override
    public Object build() {
      return create();
    }

    public PartialAppraiseFragment create() {
      PartialAppraiseFragment2 fragment = new PartialAppraiseFragment2();
      // The builder's accumulated Bundle becomes the fragment's arguments, which is where
      // loadDoctorArgument reads the doctor from.
      fragment.setArguments(args);
      return fragment;
    }

    public PartialAppraiseFragment2.FragmentBuilder_ withDoctor(IDoctorModel value) {
      // Writes the same key as DOCTOR_ARG and returns the builder so calls can be chained.
      this.args.putParcelable("doctor", value);
      return this;
    }

  }
}
