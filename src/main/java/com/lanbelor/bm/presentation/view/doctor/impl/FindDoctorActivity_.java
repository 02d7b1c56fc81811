/*
 * Adds lifecycle wiring and a typed launcher on top of FindDoctorActivity. onCreate passes through
 * an AspectJ join point to runOnCreate, which installs this activity's notifier, creates the
 * presenter through HospitalDepartmentPresenterFactory, registers the activity as a view-change
 * listener, runs the superclass onCreate and then restores the previous notifier. Nothing here
 * sets a layout; setupViews runs through onViewChanged whenever one of the setContentView
 * overloads is called. FindDoctorActivityBuilder launches the screen without extras of its own,
 * from a context or a fragment.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.doctor2.HospitalDepartmentPresenterFactory;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class FindDoctorActivity_ extends FindDoctorActivity implements HasViews, OnViewChangedListener {
    /**
     * Join-point description for onCreate, set once by the static initializer below.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    /**
     * Collects the listeners registered while it is the global notifier; the setContentView
     * overloads fire it.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        initStaticParts();

    }

    private static void initStaticParts() {
        Factory factory = new Factory("FindDoctorActivity_.java", FindDoctorActivity_.class);
        // The signature names the public void onCreate(Bundle) declared on this class, the method
        // being advised.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.doctor.impl.FindDoctorActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 31);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A new join point per call, with this activity as this and as target and the bundle as
        // its argument.
        JoinPoint jp = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateWithAspect(this, savedInstanceState, jp, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final void runOnCreate(FindDoctorActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Registrations during presenter creation and super.onCreate go to this activity's
        // notifier; the old global notifier is saved.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.notifier);
        target.registerAndInit(savedInstanceState);
        // The superclass onCreate runs after the presenter is assigned, so it can already use
        // presenter.
        target.superOnCreate(savedInstanceState);
        // Only the global notifier is restored; this activity's notifier keeps its listeners, so
        // later setContentView calls still reach onViewChanged.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    // Woven around-advice body: proceeds straight to the original onCreate.
    private static final Object onCreateWithAspect(FindDoctorActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        runOnCreate(target, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // HasViews lookup for view binding; findViewById returns null when the id is not in the
        // current layout.
        return findViewById(id);
    }

    private void registerAndInit(Bundle savedInstanceState) {
        // Assigned before listener registration and before super.onCreate, so presenter is
        // non-null for the superclass onCreate and for setupViews.
        presenter = HospitalDepartmentPresenterFactory.create(this);
        // Adds this activity to the notifier installed by runOnCreate, which is its own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing the notifier after the layout is set lets setupViews find views; each call to any
        // overload runs setupViews again.
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.notifier.notifyViewChanged(this);
    }

    public static FindDoctorActivityBuilder intent(Context context) {
        return new FindDoctorActivityBuilder(context);
    }

    public static FindDoctorActivityBuilder intent(Fragment fragment) {
        return new FindDoctorActivityBuilder(fragment);
    }

    public static FindDoctorActivityBuilder intentFromSupportFragment(android.support.v4.app.Fragment supportFragment) {
        return new FindDoctorActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No views are looked up here; the only work on a layout change is setupViews.
        setupViews();
    }

    /**
     * Holds the launching fragment, if any, so startForResult can deliver the result to it;
     * neither field is set when built from a Context.
     */
    public static class FindDoctorActivityBuilder extends ActivityIntentBuilder<FindDoctorActivityBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public FindDoctorActivityBuilder(Context context) {
            super(context, FindDoctorActivity_.class);
        }

        public FindDoctorActivityBuilder(Fragment fragment) {
            // The context is fragment.getActivity(), which is null when the fragment is not
            // attached.
            super(fragment.getActivity(), FindDoctorActivity_.class);
            this.fragment = fragment;
        }

        public FindDoctorActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FindDoctorActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,
                                lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

    /**
     * Bridge that lets the static runOnCreate invoke FindDoctorActivity.onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
