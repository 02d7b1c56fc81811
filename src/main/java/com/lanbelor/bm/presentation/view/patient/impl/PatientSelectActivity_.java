/*
 * Subclass of PatientSelectActivity that performs its startup wiring and reads its launch flag.
 * onCreate builds a join point for ActivityCreateAspect, makes this instance's notifier current
 * while it registers itself, reads the boolean flag_from extra into selectMode and runs the
 * parent's onCreate. It then sets the patient select layout. Setting a content view binds back,
 * the header function button and addPatient to onViewClick, then calls initViews. A later
 * setIntent reads the flag again. PatientSelectIntentBuilder starts the screen and sets the flag
 * through flagFrom.
 */
package com.lanbelor.bm.presentation.view.patient.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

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

public final class PatientSelectActivity_ extends PatientSelectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key for the flag; readFlagFrom and flagFrom use the same literal text "flag_from".
     */
    public final static String FLAG_FROM_EXTRA = "flag_from";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Static description of onCreate, filled in by the static block and used to build a join point
     * on every create.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        createJoinPoint();
    }

    private static void createJoinPoint() {
        Factory factory = new Factory("PatientSelectActivity_.java", PatientSelectActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.patient.impl.PatientSelectActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint theJoinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // onCreateAspect receives the aspect instance but calls onCreateBody directly and returns
        // null.
        PatientSelectActivity_.onCreateAspect(this, savedInstanceState, theJoinPoint, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) theJoinPoint));
    }

    private static final Object onCreateAspect(PatientSelectActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint, ActivityCreateAspect aspects, ProceedingJoinPoint aroundClosure) {
        Object result = null;
        PatientSelectActivity_.onCreateBody(activity, savedInstanceState, aroundClosure);
        return result;
    }

    private static final void onCreateBody(PatientSelectActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
        // This notifier is current only around the parent's onCreate; the previous one is restored
        // before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.onViewChangedNotifier_);
        // registerListener also reads flag_from, so selectMode is set before the parent's onCreate
        // and before initViews.
        activity.registerListener(savedInstanceState);
        activity.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which binds the clicks and calls initViews.
        activity.setContentView(R.layout.activity_patientselect);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type, so a view of another type fails only where the
        // result is used.
        return ((T)findViewById(id));
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, with getIntent() still returning the launching intent.
        readFlagFrom();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies only after the layout is set, so the lookups in
        // onViewChanged can find the views.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static PatientSelectActivity_.PatientSelectIntentBuilder intentFor(Context context) {
        return new PatientSelectActivity_.PatientSelectIntentBuilder(context);
    }

    public static PatientSelectActivity_.PatientSelectIntentBuilder intentFor(android.app.Fragment fragment) {
        return new PatientSelectActivity_.PatientSelectIntentBuilder(fragment);
    }

    public static PatientSelectActivity_.PatientSelectIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new PatientSelectActivity_.PatientSelectIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_baseheader_func = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_func);
        // A missing view is skipped, so a layout without one of these ids still reaches initViews.
        View view_addPatient = hasViews.internalFindViewById(R.id.addPatient);
        if (view_baseheader_back!= null) {
            view_baseheader_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PatientSelectActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_baseheader_func!= null) {
            view_baseheader_func.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PatientSelectActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_addPatient!= null) {
            view_addPatient.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PatientSelectActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // initViews runs after the listeners are attached and after selectMode has been read.
        initViews();
    }

    private void readFlagFrom() {
        Bundle args = getIntent().getExtras();
        // Without extras or without the key, selectMode keeps its current value. If the key is
        // present, it is read as a boolean, and a value of another type reads as false.
        if (args!= null) {
            if (args.containsKey("flag_from")) {
                this.selectMode = args.getBoolean("flag_from");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the flag again, so a replacement intent also updates selectMode; the views are not
        // rebound.
        super.setIntent(newIntent);
        readFlagFrom();
    }

    public static class PatientSelectIntentBuilder
        extends ActivityIntentBuilder<PatientSelectActivity_.PatientSelectIntentBuilder>
    {

        private android.app.Fragment fragment_;
        /**
         * At most one fragment field is set, depending on the constructor used, and startForResult
         * checks it to decide who receives the result.
         */
        private android.support.v4.app.Fragment supportFragment_;

        public PatientSelectIntentBuilder(Context context) {
            super(context, PatientSelectActivity_.class);
        }

        public PatientSelectIntentBuilder(android.app.Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), PatientSelectActivity_.class);
            fragment_ = fragment;
        }

        public PatientSelectIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PatientSelectActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment takes precedence, then the framework fragment, then an activity
            // context. A context that is not an activity cannot receive a result, so it only
            // starts the screen.
            if (supportFragment_!= null) {
                // This overload takes no options, so lastOptions is not passed on this path.
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can continue from the context after starting.
            return new PostActivityStarter(context);
        }

        public PatientSelectActivity_.PatientSelectIntentBuilder flagFrom(boolean flagFrom) {
            // Puts the boolean under flag_from, which readFlagFrom reads into selectMode when the
            // screen is created.
            return super.extra("flag_from", flagFrom);
        }

    }

}
