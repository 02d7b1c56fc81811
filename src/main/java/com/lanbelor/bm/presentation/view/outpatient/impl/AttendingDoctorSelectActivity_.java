/*
 * Launch subclass for the doctor-selection screen that wires in what the annotations on
 * AttendingDoctorSelectActivity ask for. onCreate runs through an ActivityCreateAspect join point.
 * initState then creates the presenter and reads the doctor_id extra before the superclass
 * onCreate runs. When a setContentView overload runs, the notifier calls onViewChanged, which
 * binds the two header buttons to onHeaderClick and then calls setupViews. The nested builder
 * makes launch intents and starts the screen from an activity, platform fragment or support
 * fragment.
 */
package com.lanbelor.bm.presentation.view.outpatient.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.outpatient.DoctorListPresenterBean;
import com.lanbelor.im.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class AttendingDoctorSelectActivity_ extends AttendingDoctorSelectActivity implements HasViews, OnViewChangedListener {
    /**
     * Same key as DOCTOR_ID in the parent, so start() and doctorId() both feed injectExtras.
     */
    public static final String DOCTOR_ID_EXTRA = "doctor_id";
    /**
     * Static description of onCreate, filled once by initJoinPoints when the class loads.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Per-instance notifier; the setContentView overloads fire it so that onViewChanged runs.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AttendingDoctorSelectActivity_.java", AttendingDoctorSelectActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.outpatient.impl.AttendingDoctorSelectActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    }

    public void onCreate(Bundle bundle) {
        // Wraps this call in a join point and hands it to the around step; the real work is in
        // proceedOnCreate.
        JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
        aroundOnCreate(this, bundle, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final Object aroundOnCreate(AttendingDoctorSelectActivity_ attendingDoctorSelectActivity_, Bundle bundle, JoinPoint joinPoint, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Proceeds straight to the real onCreate and returns null, since onCreate is void.
        proceedOnCreate(attendingDoctorSelectActivity_, bundle, proceedingJoinPoint);
        return null;
    }

    private static final void proceedOnCreate(AttendingDoctorSelectActivity_ attendingDoctorSelectActivity_, Bundle bundle, JoinPoint joinPoint) {
        // Makes this instance's notifier current, so registerOnViewChangedListener in initState
        // adds this activity to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(attendingDoctorSelectActivity_.notifier);
        // Runs before the superclass onCreate so that doctorPresenter and doctorId are set before
        // any setContentView there can trigger setupViews.
        attendingDoctorSelectActivity_.initState(bundle);
        attendingDoctorSelectActivity_.super$onCreate(bundle);
        // Restores the previous notifier; this instance's setContentView overloads still use their
        // own field.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    private void initState(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.doctorPresenter = DoctorListPresenterBean.create(this);
        // Reads doctor_id after the presenter is created; both happen before the superclass
        // onCreate.
        injectExtras();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Each layout change rebinds the header clicks and runs setupViews again.
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.notifier.notifyViewChanged(this);
    }

    /**
     * Builder entry points; the Fragment variants route startForResult through the fragment so
     * that the fragment receives the result.
     */
    public static AttendingDoctorSelectIntentBuilder intentBuilder(Context context) {
        return new AttendingDoctorSelectIntentBuilder(context);
    }

    public static AttendingDoctorSelectIntentBuilder intentBuilder(Fragment fragment) {
        return new AttendingDoctorSelectIntentBuilder(fragment);
    }

    public static AttendingDoctorSelectIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new AttendingDoctorSelectIntentBuilder(fragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // Header views may be missing from the layout; each listener is set only when its view is
        // found.
        View findViewById = hasViews.internalFindViewById(R.id.baseheader_back);
        View findViewById2 = hasViews.internalFindViewById(R.id.baseheader_func);
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AttendingDoctorSelectActivity_.this.onHeaderClick(view);
                }
            });
        }
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AttendingDoctorSelectActivity_.this.onHeaderClick(view);
                }
            });
        }
        // setupViews runs after the listeners are set, and only from here.
        setupViews();
    }

    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        // Leaves doctorId unchanged, which is null on first launch, when the extra is absent.
        if (extras != null && extras.containsKey(DOCTOR_ID_EXTRA)) {
            this.doctorId = extras.getString(DOCTOR_ID_EXTRA);
        }
    }

    /**
     * A replacing intent re-reads doctor_id, but the adapter made in createAdapter keeps the id it
     * was given.
     */
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        injectExtras();
    }

    public static class AttendingDoctorSelectIntentBuilder extends ActivityIntentBuilder<AttendingDoctorSelectIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public AttendingDoctorSelectIntentBuilder(Context context) {
            super(context, AttendingDoctorSelectActivity_.class);
        }

        public AttendingDoctorSelectIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), AttendingDoctorSelectActivity_.class);
            this.fragment = fragment;
        }

        public AttendingDoctorSelectIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AttendingDoctorSelectActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Picks the starter in this order: support fragment, platform fragment, activity context,
         * and otherwise a plain startActivity that ignores requestCode and returns no result. The
         * support-fragment call passes no launch options.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Stores the id under doctor_id for injectExtras to read.
         */
        public AttendingDoctorSelectIntentBuilder doctorId(String doctorId) {
            return super.extra(DOCTOR_ID_EXTRA, doctorId);
        }
    }

    /**
     * Lets proceedOnCreate, a static method, call the parent onCreate.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
