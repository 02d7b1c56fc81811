/*
 * Adds lifecycle wiring and a typed launcher on top of HospitalForDoctorActivity. onCreate goes
 * through an AspectJ join point into runOnCreate, which installs this activity's notifier, creates
 * hospitalPresenter with HospitalPresenterFactory, registers the activity as a view-change
 * listener, runs the superclass onCreate and restores the previous global notifier. No layout is
 * set in this class; initViews runs through onViewChanged whenever a setContentView overload is
 * called. HospitalForDoctorActivityBuilder starts the screen from a context, a framework fragment
 * or a support fragment, and adds no extras.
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
import com.lanbelor.bm.presentation.presenter.doctor2.HospitalPresenterFactory;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class HospitalForDoctorActivity_ extends HospitalForDoctorActivity implements HasViews, OnViewChangedListener {
    /**
     * Describes the onCreate execution join point; filled once during class initialization and
     * shared by all instances.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    /**
     * Notifier owned by this activity; it holds the listeners registered while runOnCreate has it
     * installed, and the setContentView overrides fire it.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        initStaticParts();

    }

    private static void initStaticParts() {
        Factory factory = new Factory("HospitalForDoctorActivity_.java", HospitalForDoctorActivity_.class);
        // The signature is the public onCreate(Bundle) that returns void and is declared on this
        // class.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.doctor.impl.HospitalForDoctorActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 31);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built per call, with this activity as both this and target and savedInstanceState as the
        // single argument.
        JoinPoint jp = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateWithAspect(this, savedInstanceState, jp, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final void runOnCreate(HospitalForDoctorActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Swaps this activity's notifier in so registrations land on it, keeping the former global
        // one for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.notifier);
        target.registerAndInit(savedInstanceState);
        // The superclass onCreate runs with hospitalPresenter already assigned.
        target.superOnCreate(savedInstanceState);
        // Restoring the previous global notifier stops later registrations by other objects from
        // landing here; this activity's notifier keeps its listener.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    // Woven around-advice body: proceeds straight to the original onCreate.
    private static final Object onCreateWithAspect(HospitalForDoctorActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        runOnCreate(target, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookup behind HasViews; it yields null when the id is not in the current layout.
        return findViewById(id);
    }

    private void registerAndInit(Bundle savedInstanceState) {
        // Created before listener registration and before super.onCreate, so the presenter exists
        // when the superclass onCreate and initViews run.
        hospitalPresenter = HospitalPresenterFactory.create(this);
        // Registers with the notifier runOnCreate installed, which is this activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is attached, so initViews can find views; calling any
        // overload again reruns initViews.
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

    public static HospitalForDoctorActivityBuilder intent(Context context) {
        return new HospitalForDoctorActivityBuilder(context);
    }

    public static HospitalForDoctorActivityBuilder intent(Fragment fragment) {
        return new HospitalForDoctorActivityBuilder(fragment);
    }

    public static HospitalForDoctorActivityBuilder intentFromSupportFragment(android.support.v4.app.Fragment supportFragment) {
        return new HospitalForDoctorActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The only reaction to a layout change is initViews; no click handlers are bound here.
        initViews();
    }

    /**
     * Remembers which fragment, if any, built it, so startForResult can return the result there;
     * both fields are null when it is built from a Context.
     */
    public static class HospitalForDoctorActivityBuilder extends ActivityIntentBuilder<HospitalForDoctorActivityBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public HospitalForDoctorActivityBuilder(Context context) {
            super(context, HospitalForDoctorActivity_.class);
        }

        public HospitalForDoctorActivityBuilder(Fragment fragment) {
            // Uses fragment.getActivity() as the context, which is null for a fragment that is not
            // attached.
            super(fragment.getActivity(), HospitalForDoctorActivity_.class);
            this.fragment = fragment;
        }

        public HospitalForDoctorActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HospitalForDoctorActivity_.class);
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
            // Whichever branch ran, the starter is built on the builder's context.
            return new PostActivityStarter(context);
        }
    }

    /**
     * Lets the static runOnCreate call HospitalForDoctorActivity.onCreate, which super cannot
     * reach from a static method.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
