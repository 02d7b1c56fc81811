/*
 * Activity subclass that adds AndroidAnnotations view binding, intent extras and an AspectJ join
 * point to DepartmentOrDiseaseListActivity. During onCreate it installs its own
 * OnViewChangedNotifier, registers itself on it and reads the type, department and hospital
 * extras. It then runs the parent onCreate, restores the previous notifier and sets the
 * activity_diseaselist layout. Setting that layout fires the notifier, whose onViewChanged hooks
 * up the back and search views and calls initViews, so the extras are already in their fields by
 * then. The nested builder writes the same three extra keys and picks who starts the activity.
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

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.IHospitalModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DepartmentOrDiseaseListActivity_
  extends DepartmentOrDiseaseListActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Belongs to this instance and is fired by every setContentView override; the listener was
   * registered on this object itself, so it still reaches onViewChanged after the static current
   * notifier is restored.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * The view type is an unchecked cast, so a wrong type argument for the id throws
   * ClassCastException in the calling code.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void setContentView(int layoutResID) {
    // The parent inflates first and the notifier fires afterwards, so the listener can look up the
    // layout's views; all three overloads follow this order.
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

  public static DepartmentOrDiseaseListActivity_.DepartmentOrDiseaseListIntentBuilder createIntentBuilder(Context context) {
    return new DepartmentOrDiseaseListActivity_.DepartmentOrDiseaseListIntentBuilder(context);
  }

  public static DepartmentOrDiseaseListActivity_.DepartmentOrDiseaseListIntentBuilder createIntentBuilder(Fragment fragment) {
    return new DepartmentOrDiseaseListActivity_.DepartmentOrDiseaseListIntentBuilder(fragment);
  }

  public static DepartmentOrDiseaseListActivity_.DepartmentOrDiseaseListIntentBuilder createIntentBuilder(android.support.v4.app.Fragment fragment) {
    return new DepartmentOrDiseaseListActivity_.DepartmentOrDiseaseListIntentBuilder(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Views are looked up again on each call; the back id and the search id come from two
    // different R classes, and a lookup returns null when the current layout lacks that view.
    View view_baseheader_back=hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
    View view_layout_search=hasViews.internalFindViewById(R.id.layout_search);
    // Handlers go only on views that were found, so a layout without one of them causes no
    // failure.
    if (view_baseheader_back!= null) {
      view_baseheader_back.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // Back and search clicks both call onToolbarClick with the clicked view as argument.
          onToolbarClick(view);
        }
      });
    }
    if (view_layout_search!= null) {
      view_layout_search.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onToolbarClick(view);
        }
      });
    }
    // Runs after the click handlers are attached, on every content view change.
    initViews();
  }

  /**
   * Reads each of the three extras only if it is present; a missing key, or a null extras bundle,
   * leaves that field unchanged, so type only changes when the caller used putType.
   */
  private void isDiseaseType() {

    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("type")) {
        type = extras_.getInt("type");
      }
      if (extras_.containsKey("data_depart")) {
        departmentModel = ((IDepartmentModel) extras_.getParcelable("data_depart"));
      }
      if (extras_.containsKey("data_hospital")) {
        hospitalModel = ((IHospitalModel) extras_.getParcelable("data_hospital"));
      }
    }

  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reads the extras from the replacement intent so that type, department and hospital follow
    // it.
    super.setIntent(newIntent);
    isDiseaseType();
  }

  /**
   * Gives the static onCreate helpers a way to reach the parent onCreate, since super cannot be
   * used from a static context.
   */
  private void superOnCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
  }

  /**
   * Builds intents aimed at this activity; the constructor that was used chooses the launcher in
   * startForResult.
   */
  public static class DepartmentOrDiseaseListIntentBuilder
    extends ActivityIntentBuilder<DepartmentOrDiseaseListActivity_.DepartmentOrDiseaseListIntentBuilder>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private android.app.Fragment fragment_;

    public DepartmentOrDiseaseListIntentBuilder(Context context) {
      super(context, DepartmentOrDiseaseListActivity_.class);
    }

    public DepartmentOrDiseaseListIntentBuilder(android.app.Fragment fragment) {
      super(fragment.getActivity(), DepartmentOrDiseaseListActivity_.class);
      fragment_ = fragment;
    }

    public DepartmentOrDiseaseListIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), DepartmentOrDiseaseListActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment is tried first, then a platform fragment, then an Activity context. Any
      // other context only gets startActivity, so requestCode is dropped and no result returns.
      // The support-fragment call passes no launch options.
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
     * Stored as an int extra and read back with getInt under the same key in isDiseaseType.
     */
    public DepartmentOrDiseaseListActivity_.DepartmentOrDiseaseListIntentBuilder putType(int type) {
      return super.extra("type", type);
    }

    /**
     * The key here and the one in putHospital must match the strings that isDiseaseType reads.
     */
    public DepartmentOrDiseaseListActivity_.DepartmentOrDiseaseListIntentBuilder putDepartment(IDepartmentModel department) {
      return super.extra("data_depart", department);
    }

    public DepartmentOrDiseaseListActivity_.DepartmentOrDiseaseListIntentBuilder putHospital(IHospitalModel hospital) {
      return super.extra("data_hospital", hospital);
    }

  }

  /**
   * These strings equal the literals used by the put methods and by isDiseaseType.
   */
  public static final String EXTRA_TYPE = "type";
  public static final String EXTRA_DATA_DEPART = "data_depart";
  public static final String EXTRA_DATA_HOSPITAL = "data_hospital";

  /**
   * Set once by the static initializer and shared by every onCreate call.
   */
  private static JoinPoint.StaticPart onCreateJoinPoint = null;

  private static void initJoinPoints() {
    Factory factory = new Factory("DepartmentOrDiseaseListActivity_.java", DepartmentOrDiseaseListActivity_.class);
    onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.doctor.impl.DepartmentOrDiseaseListActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
  }

  static {
    initJoinPoints();
  }

  /**
   * onCreate
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Builds a per-call join point from the shared static part, this activity and the bundle.
    JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
    aroundOnCreate(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) joinPoint));
  }

  private static final Object aroundOnCreate(DepartmentOrDiseaseListActivity_ ownObj, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect createAspect, ProceedingJoinPoint pjp) {
    onCreateWithNotifier(ownObj, savedInstanceState, pjp);
    return null;
  }

  private static final void onCreateWithNotifier(DepartmentOrDiseaseListActivity_ ownObj, Bundle savedInstanceState, JoinPoint joinPoint) {
    // This instance's notifier must be current before initListeners runs, so that the registration
    // inside it attaches here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(ownObj.onViewChangedNotifier_);
    ownObj.initListeners(savedInstanceState);
    ownObj.superOnCreate(savedInstanceState);
    // Restores the earlier notifier before the layout is set, so the static current notifier is
    // not left pointing at this activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the restore, but the override fires this instance's own notifier, so
    // onViewChanged still runs here with the extras already read.
    ownObj.setContentView(R.layout.activity_diseaselist);
    return;
  }

  /**
   * Registers first and then reads the extras, and both steps finish before the parent onCreate
   * runs.
   */
  private void initListeners(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    isDiseaseType();
  }
}
