/*
 * Launch subclass for PrescriptionRequestSuccessActivity with the least wiring of these screens:
 * it injects nothing and binds only the header back button. onCreate runs through an
 * ActivityCreateAspect join point. It registers the activity with its notifier, calls the parent
 * onCreate, then sets the success layout. Setting the layout makes the notifier call
 * onViewChanged, which binds the back button to onClick and runs initViews. The nested builder
 * starts the screen from an activity, platform fragment or support fragment.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PrescriptionRequestSuccessActivity_ extends PrescriptionRequestSuccessActivity implements HasViews, OnViewChangedListener {
    /**
     * Filled once by initJoinPoints from the static initializer.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Per-instance; fires onViewChanged whenever a layout is set.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PrescriptionRequestSuccessActivity_.java", PrescriptionRequestSuccessActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.outpatient.impl.PrescriptionRequestSuccessActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    public void onCreate(Bundle bundle) {
        // The join point carries this activity and the bundle into the around step.
        JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
        aroundOnCreate(this, bundle, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void proceedOnCreate(PrescriptionRequestSuccessActivity_ prescriptionRequestSuccessActivity_, Bundle bundle, JoinPoint joinPoint) {
        // Makes this notifier current so that initState registers the activity with it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(prescriptionRequestSuccessActivity_.notifier);
        // Only registers the listener; this screen has no injected fields.
        prescriptionRequestSuccessActivity_.initState(bundle);
        prescriptionRequestSuccessActivity_.super$onCreate(bundle);
        // Restored before the layout is set; setContentView uses the notifier field, so the
        // listener still runs.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout after the parent onCreate, which triggers onViewChanged and initViews.
        prescriptionRequestSuccessActivity_.setContentView(R.layout.activity_prescription_request_success);
    }

    private static final Object aroundOnCreate(PrescriptionRequestSuccessActivity_ prescriptionRequestSuccessActivity_, Bundle bundle, JoinPoint joinPoint, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Proceeds directly and returns null for the void onCreate; being declared after
        // proceedOnCreate has no effect on call order.
        proceedOnCreate(prescriptionRequestSuccessActivity_, bundle, proceedingJoinPoint);
        return null;
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    private void initState(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Setting another layout later rebinds the back button and calls initViews again.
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
     * No extras are defined, so the builder only chooses how the screen is launched.
     */
    public static PrescriptionRequestSuccessIntentBuilder intentBuilder(Context context) {
        return new PrescriptionRequestSuccessIntentBuilder(context);
    }

    public static PrescriptionRequestSuccessIntentBuilder intentBuilder(Fragment fragment) {
        return new PrescriptionRequestSuccessIntentBuilder(fragment);
    }

    public static PrescriptionRequestSuccessIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new PrescriptionRequestSuccessIntentBuilder(fragment);
    }

    public void onViewChanged(HasViews hasViews) {
        View findViewById = hasViews.internalFindViewById(R.id.baseheader_back);
        // A layout without the back button simply gets no listener.
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PrescriptionRequestSuccessActivity_.this.onClick(view);
                }
            });
        }
        // initViews follows the binding, once for each layout that is set.
        initViews();
    }

    public static class PrescriptionRequestSuccessIntentBuilder extends ActivityIntentBuilder<PrescriptionRequestSuccessIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public PrescriptionRequestSuccessIntentBuilder(Context context) {
            super(context, PrescriptionRequestSuccessActivity_.class);
        }

        public PrescriptionRequestSuccessIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), PrescriptionRequestSuccessActivity_.class);
            // fragment.getActivity() must be non-null here, so build the intent while the fragment
            // is attached.
            this.fragment = fragment;
        }

        public PrescriptionRequestSuccessIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PrescriptionRequestSuccessActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Same order as the other builders: support fragment, platform fragment, activity, then a
         * plain start that drops the request code.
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
     * Bridge so that the static proceedOnCreate can reach the parent onCreate.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
