/*
 * Launch subclass for PrescriptionRequestActivity that supplies what its annotations declare.
 * onCreate passes through an ActivityCreateAspect join point. proceedOnCreate then creates the
 * presenter and the user session manager, runs the superclass onCreate, and sets the request
 * layout itself. Setting the layout makes the notifier call onViewChanged, which binds five views
 * to onClick before initViews runs: the header back button, doctor selection, submit and both
 * image views. The nested builder starts the screen from an activity, platform fragment or support
 * fragment; it sets no extras and none are read.
 */
package com.lanbelor.bm.presentation.view.outpatient.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.outpatient.PrescriptionRequestPresenterBean;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PrescriptionRequestActivity_ extends PrescriptionRequestActivity implements HasViews, OnViewChangedListener {
    /**
     * Built once in the static initializer from the onCreate signature.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PrescriptionRequestActivity_.java", PrescriptionRequestActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.outpatient.impl.PrescriptionRequestActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    public void onCreate(Bundle bundle) {
        JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
        // The aspect instance is passed along, but the around step only proceeds.
        aroundOnCreate(this, bundle, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final Object aroundOnCreate(PrescriptionRequestActivity_ prescriptionRequestActivity_, Bundle bundle, JoinPoint joinPoint, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint proceedingJoinPoint) {
        proceedOnCreate(prescriptionRequestActivity_, bundle, proceedingJoinPoint);
        return null;
    }

    private static final void proceedOnCreate(PrescriptionRequestActivity_ prescriptionRequestActivity_, Bundle bundle, JoinPoint joinPoint) {
        // While this notifier is current, registerOnViewChangedListener in initState attaches this
        // activity to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(prescriptionRequestActivity_.notifier);
        prescriptionRequestActivity_.initState(bundle);
        // The presenter and session manager exist before the parent onCreate runs.
        prescriptionRequestActivity_.super$onCreate(bundle);
        // Restored before setContentView; the overloads call this.notifier directly, so
        // onViewChanged still fires.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This screen sets its own layout after the parent onCreate, and that call is what
        // triggers onViewChanged and initViews.
        prescriptionRequestActivity_.setContentView(R.layout.activity_prescription_request);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    private void initState(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both the presenter and the session manager are built with this activity as their
        // context.
        this.presenter = PrescriptionRequestPresenterBean.create(this);
        this.sessionManager = SingletonUserManager.createSingleton(this);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Any later layout change rebinds all five click targets and runs initViews again.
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
     * The builders carry no extras; the Fragment variants deliver the result to the fragment.
     */
    public static PrescriptionRequestIntentBuilder intentBuilder(Context context) {
        return new PrescriptionRequestIntentBuilder(context);
    }

    public static PrescriptionRequestIntentBuilder intentBuilder(Fragment fragment) {
        return new PrescriptionRequestIntentBuilder(fragment);
    }

    public static PrescriptionRequestIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new PrescriptionRequestIntentBuilder(fragment);
    }

    /**
     * All five click targets go to onClick, which has to tell them apart by view id. A view
     * missing from the layout is skipped silently.
     */
    public void onViewChanged(HasViews hasViews) {
        View findViewById = hasViews.internalFindViewById(R.id.baseheader_back);
        View findViewById2 = hasViews.internalFindViewById(R.id.select_doctor);
        View findViewById3 = hasViews.internalFindViewById(R.id.submit);
        View findViewById4 = hasViews.internalFindViewById(R.id.image_prescription);
        View findViewById5 = hasViews.internalFindViewById(R.id.image_case);
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PrescriptionRequestActivity_.this.onClick(view);
                }
            });
        }
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PrescriptionRequestActivity_.this.onClick(view);
                }
            });
        }
        if (findViewById3 != null) {
            findViewById3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PrescriptionRequestActivity_.this.onClick(view);
                }
            });
        }
        if (findViewById4 != null) {
            findViewById4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PrescriptionRequestActivity_.this.onClick(view);
                }
            });
        }
        if (findViewById5 != null) {
            findViewById5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PrescriptionRequestActivity_.this.onClick(view);
                }
            });
        }
        // initViews runs only after every view found in the layout has its listener.
        initViews();
    }

    public static class PrescriptionRequestIntentBuilder extends ActivityIntentBuilder<PrescriptionRequestIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public PrescriptionRequestIntentBuilder(Context context) {
            super(context, PrescriptionRequestActivity_.class);
        }

        public PrescriptionRequestIntentBuilder(Fragment fragment) {
            // Takes the fragment's activity as context, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), PrescriptionRequestActivity_.class);
            this.fragment = fragment;
        }

        public PrescriptionRequestIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PrescriptionRequestActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Falls through support fragment, platform fragment and activity. A non-activity context
         * gets a plain start with no request code, so no result comes back.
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
    }

    /**
     * Gives the static proceedOnCreate access to the parent onCreate.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
