/*
 * Subclass of PatientListActivity that performs its startup wiring. onCreate builds a join point
 * for ActivityCreateAspect, makes this instance's view-change notifier current while it registers
 * itself and runs the parent's onCreate, then sets the patient list layout. Each setContentView
 * override notifies the listener, which binds the back and btn views to onViewClick and then calls
 * initViews. PatientListIntentBuilder starts the screen from a context, a framework fragment or a
 * support fragment, and sends results back to whichever started it.
 */
package com.lanbelor.bm.presentation.view.patient.impl;

import android.app.Activity;
import android.content.Context;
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

public final class PatientListActivity_ extends PatientListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that is made current only while onCreateBody runs the parent's
     * onCreate.
     */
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
        Factory factory = new Factory("PatientListActivity_.java", PatientListActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.patient.impl.PatientListActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreateAspect receives the aspect instance but calls onCreateBody directly with the
        // join point and returns null.
        JoinPoint theJoinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        PatientListActivity_.onCreateAspect(this, savedInstanceState, theJoinPoint, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) theJoinPoint));
    }

    private static final void onCreateBody(PatientListActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
        // The order matters: swap in this notifier, register, run the parent's onCreate, then
        // restore the previous notifier before setContentView fires the change.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.onViewChangedNotifier_);
        activity.registerListener(savedInstanceState);
        activity.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which notifies onViewChanged so clicks are bound and
        // initViews runs.
        activity.setContentView(R.layout.activity_patientlist);
    }

    private static final Object onCreateAspect(PatientListActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint, ActivityCreateAspect aspects, ProceedingJoinPoint aroundClosure) {
        Object result = null;
        PatientListActivity_.onCreateBody(activity, savedInstanceState, aroundClosure);
        return result;
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type, so a view of another type fails only where the
        // result is used.
        return ((T)findViewById(id));
    }

    private void registerListener(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreateBody has just set to this
        // instance's.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static PatientListActivity_.PatientListIntentBuilder intentFor(Context context) {
        return new PatientListActivity_.PatientListIntentBuilder(context);
    }

    public static PatientListActivity_.PatientListIntentBuilder intentFor(android.app.Fragment fragment) {
        return new PatientListActivity_.PatientListIntentBuilder(fragment);
    }

    public static PatientListActivity_.PatientListIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new PatientListActivity_.PatientListIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing view is skipped, so a layout without one of these ids still reaches initViews.
        View view_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_btn = hasViews.internalFindViewById(R.id.btn);
        if (view_baseheader_back!= null) {
            view_baseheader_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PatientListActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_btn!= null) {
            view_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PatientListActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // initViews runs after the listeners are attached, with the layout already in place.
        initViews();
    }

    public static class PatientListIntentBuilder
        extends ActivityIntentBuilder<PatientListActivity_.PatientListIntentBuilder>
    {

        /**
         * At most one fragment field is set, depending on the constructor used, and startForResult
         * checks it to decide who receives the result.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public PatientListIntentBuilder(Context context) {
            super(context, PatientListActivity_.class);
        }

        public PatientListIntentBuilder(android.app.Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), PatientListActivity_.class);
            fragment_ = fragment;
        }

        public PatientListIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PatientListActivity_.class);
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
            // Returned so the caller can continue from the context after starting, for example
            // with a transition.
            return new PostActivityStarter(context);
        }

    }

}
