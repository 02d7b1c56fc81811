/*
 * Activity subclass that adds view binding, a doctor extra and an AspectJ join point to
 * DoctorAppraiseActivity. onCreate installs this instance's OnViewChangedNotifier and registers
 * the activity on it. It then creates the presenter with DoctorPresenterFactory and reads the
 * flag_doctor extra into doctorModel. After that it runs the parent onCreate and restores the
 * previous notifier. Whenever a content view is set, onViewChanged binds the back view to
 * onBackClicked and calls initPage. The nested builder puts the doctor under flag_doctor and picks
 * the launcher from the fragment or context it was built with.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.presenter.doctor2.DoctorPresenterFactory;
import com.lanbelor.im.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DoctorAppraiseActivity_
  extends DoctorAppraiseActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Fired by each setContentView override; this activity registers itself on it during onCreate,
   * so every content view change reaches onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * The cast is unchecked, so a type argument that does not match the id's view throws
   * ClassCastException in the caller.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void setContentView(int layoutResID) {
    // Notifying after the parent call means the layout's views exist when onViewChanged looks them
    // up; the other overloads keep the same order.
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static DoctorAppraiseActivity_.DoctorAppraiseIntentBuilder createIntentBuilder(Context context) {
    return new DoctorAppraiseActivity_.DoctorAppraiseIntentBuilder(context);
  }

  public static DoctorAppraiseActivity_.DoctorAppraiseIntentBuilder createIntentBuilder(Fragment fragment) {
    return new DoctorAppraiseActivity_.DoctorAppraiseIntentBuilder(fragment);
  }

  public static DoctorAppraiseActivity_.DoctorAppraiseIntentBuilder createIntentBuilder(android.support.v4.app.Fragment fragment) {
    return new DoctorAppraiseActivity_.DoctorAppraiseIntentBuilder(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Returns null when the current layout has no back view, in which case no click handler is
    // attached.
    View view_baseheader_back=hasViews.internalFindViewById(R.id.baseheader_back);
    if (view_baseheader_back!= null) {
      view_baseheader_back.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onBackClicked(view);
        }
      });
    }
    // Called on every content view change, after the back handler is attached.
    initPage();
  }

  /**
   * Reads doctorModel only when there are extras and flag_doctor is among them; otherwise
   * doctorModel keeps its current value.
   */
  private void readIntentExtras() {

    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("flag_doctor")) {
        doctorModel = ((IDoctorModel) extras_.getParcelable("flag_doctor"));
      }
    }

  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reads the extras from the replacement intent so that doctorModel follows it.
    super.setIntent(newIntent);
    readIntentExtras();
  }

  /**
   * Lets the static helper onCreateWithNotifier reach the parent onCreate, which static code
   * cannot call through super.
   */
  private void superOnCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
  }

  /**
   * Builds intents aimed at this activity; the constructor that was used decides who launches it
   * in startForResult.
   */
  public static class DoctorAppraiseIntentBuilder
    extends ActivityIntentBuilder<DoctorAppraiseActivity_.DoctorAppraiseIntentBuilder>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private android.app.Fragment fragment_;

    public DoctorAppraiseIntentBuilder(Context context) {
      super(context, DoctorAppraiseActivity_.class);
    }

    public DoctorAppraiseIntentBuilder(android.app.Fragment fragment) {
      super(fragment.getActivity(), DoctorAppraiseActivity_.class);
      fragment_ = fragment;
    }

    public DoctorAppraiseIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), DoctorAppraiseActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch order is support fragment, then platform fragment, then Activity context. With a
      // plain context it falls back to startActivity, so requestCode is ignored and no result is
      // delivered. Only the fragment and Activity paths forward lastOptions.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Stores the doctor under flag_doctor, the key readIntentExtras reads back.
     */
    public DoctorAppraiseActivity_.DoctorAppraiseIntentBuilder putDoctor(IDoctorModel doctor) {
      return super.extra("flag_doctor", doctor);
    }

  }

  public static final String EXTRA_FLAG_DOCTOR = "flag_doctor";

  /**
   * Built once in the static initializer and reused to make the join point for each onCreate call.
   */
  private static JoinPoint.StaticPart onCreateJoinPoint = null;

  private static void initJoinPoints() {
    Factory factory = new Factory("DoctorAppraiseActivity_.java", DoctorAppraiseActivity_.class);
    onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.doctor.impl.DoctorAppraiseActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
  }

  static {
    initJoinPoints();
  }

  /**
   * onCreate
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Combines the shared static part with this activity and its bundle into a join point for this
    // call.
    JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
    aroundOnCreate(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) joinPoint));
  }

  private static final Object aroundOnCreate(DoctorAppraiseActivity_ ownObj, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect createAspect, ProceedingJoinPoint pjp) {
    // The creation sequence runs through onCreateWithNotifier; the null it returns is discarded by
    // onCreate.
    onCreateWithNotifier(ownObj, savedInstanceState, pjp);
    return null;
  }

  private static final void onCreateWithNotifier(DoctorAppraiseActivity_ ownObj, Bundle savedInstanceState, JoinPoint joinPoint) {
    // Makes this instance's notifier the static current one, so the registration in initPresenter
    // attaches to it; the previous one is kept for restoring.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(ownObj.onViewChangedNotifier_);
    ownObj.initPresenter(savedInstanceState);
    ownObj.superOnCreate(savedInstanceState);
    // Restores the earlier notifier so that later registrations by other objects do not attach to
    // this activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    return;
  }

  /**
   * Registers on the installed notifier, then creates the presenter, then reads the doctor extra,
   * and all of this happens before the parent onCreate. The presenter therefore exists before
   * doctorModel is filled from the intent.
   */
  private void initPresenter(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    presenter = DoctorPresenterFactory.create(this);
    readIntentExtras();
  }
}
