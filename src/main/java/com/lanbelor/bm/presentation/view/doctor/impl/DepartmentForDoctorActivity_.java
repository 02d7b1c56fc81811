/*
 * Activity subclass that wires AndroidAnnotations view callbacks and an AspectJ join point around
 * DepartmentForDoctorActivity. onCreate builds a join point, then onCreateWithNotifier installs
 * this instance's OnViewChangedNotifier, creates the presenter, reads the department extra,
 * registers this activity as a listener, runs the parent onCreate and restores the previous
 * notifier. From then on every setContentView override fires that notifier, which calls
 * onViewChanged and so initViews. The nested intent builder stores the department under the same
 * key the activity reads back, and it picks a support fragment, a platform fragment or the context
 * to start the activity.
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
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.presenter.doctor2.DoctorListPresenterFactory;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DepartmentForDoctorActivity_
  extends DepartmentForDoctorActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Belongs to this instance; the setContentView overrides fire it, and this activity is
   * registered on it as the listener during onCreate.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * The cast is unchecked, so the caller's type argument decides the view type, and a wrong type
   * for the id fails with ClassCastException where the result is assigned.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void setContentView(int layoutResID) {
    // The notifier fires only after the parent has installed the layout, so the listener can find
    // its views; the other two overloads keep the same order.
    super.setContentView(layoutResID);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier_.notifyViewChanged(this);
  }

    public static DepartmentForDoctorActivity_.DepartmentForDoctorIntentBuilder createIntentBuilder(Context context) {
        return new DepartmentForDoctorActivity_.DepartmentForDoctorIntentBuilder(context);
    }

    public static DepartmentForDoctorActivity_.DepartmentForDoctorIntentBuilder createIntentBuilder(Fragment fragment) {
        return new DepartmentForDoctorActivity_.DepartmentForDoctorIntentBuilder(fragment);
    }

    public static DepartmentForDoctorActivity_.DepartmentForDoctorIntentBuilder createIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new DepartmentForDoctorActivity_.DepartmentForDoctorIntentBuilder(fragment);
    }

    /**
     * Copies the data_depart parcelable into department only when the intent has extras and that
     * key is present; otherwise department keeps whatever value it already had.
     */
    private void initMenus() {

        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("data_depart")) {
               this.department = ((IDepartmentModel) extras_.getParcelable("data_depart"));
            }

        }

    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras after the intent is replaced lets department follow a new intent
        // passed in here.
        super.setIntent(newIntent);
        initMenus();
    }

    /**
     * Runs each time setContentView fires the notifier, so initViews runs once for every content
     * view that is set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    /**
     * Builds intents aimed at this activity; the constructor that was used decides who launches it
     * in startForResult.
     */
    public static class DepartmentForDoctorIntentBuilder
      extends ActivityIntentBuilder<DepartmentForDoctorActivity_.DepartmentForDoctorIntentBuilder>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public DepartmentForDoctorIntentBuilder(Context context) {
            super(context, DepartmentForDoctorActivity_.class);
        }

        public DepartmentForDoctorIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), DepartmentForDoctorActivity_.class);
            fragment_ = fragment;
        }

        public DepartmentForDoctorIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DepartmentForDoctorActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the launchers in order: support fragment, then platform fragment, then an Activity
         * context. A non-Activity context falls back to startActivity, which ignores requestCode
         * and delivers no result. The support-fragment call receives only the intent and request
         * code.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
         * Writes under data_depart, the key initMenus reads back, so the two strings must stay
         * equal.
         */
        public DepartmentForDoctorActivity_.DepartmentForDoctorIntentBuilder putDepartment(IDepartmentModel department) {
            return super.extra("data_depart", department);
        }

    }

    public static final String EXTRA_DATA_DEPART = "data_depart";

    /**
     * Filled once by the static initializer and then shared by every onCreate call to build
     * per-call join points.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private static void initAreaPopup() {
        Factory factory = new Factory("DepartmentForDoctorActivity_.java", DepartmentForDoctorActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.doctor.impl.DepartmentForDoctorActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    static {
        initAreaPopup();
    }

    /**
     * onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pairs the shared static part with this activity and its bundle to build a join point for
        // this call.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        aroundOnCreate(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) joinPoint));
    }

    private static final Object aroundOnCreate(DepartmentForDoctorActivity_ ownObj, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect createAspect, ProceedingJoinPoint pjp) {
        // Runs the creation sequence through onCreateWithNotifier; onCreate discards the null that
        // is returned.
        onCreateWithNotifier(ownObj, savedInstanceState, pjp);
        return null;
    }

    private static final void onCreateWithNotifier(DepartmentForDoctorActivity_ ownObj, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Makes this instance's notifier the static current one, so the registration inside
        // initPresenter attaches to it; the replaced notifier is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(ownObj.viewChangedNotifier_);
        // Runs before super.onCreate, so the presenter and department exist before any
        // setContentView there triggers initViews.
        ownObj.initPresenter(savedInstanceState);
        ownObj.superOnCreate(savedInstanceState);
        // Puts the earlier notifier back so that later registrations by other objects do not land
        // on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        return;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the presenter, then fills department from the extras, then registers this activity
     * on the notifier that onCreateWithNotifier installed. Called outside that window, the
     * registration would go to a different notifier and initViews would never run.
     */
    private void initPresenter(Bundle savedInstanceState) {
        presenter = DoctorListPresenterFactory.create(this);
        initMenus();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
}
