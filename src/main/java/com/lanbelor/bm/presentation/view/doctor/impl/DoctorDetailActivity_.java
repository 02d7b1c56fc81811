/*
 * Adds lifecycle wiring and a typed launcher on top of DoctorDetailActivity. onCreate builds an
 * AspectJ join point and runs runOnCreate, which makes this activity's own notifier the current
 * one, registers the activity as a view-change listener, reads the doctor model from the intent
 * extras, runs the superclass onCreate, restores the previous notifier and inflates
 * activity_doctor_detail. Each setContentView overload fires the notifier, which calls
 * onViewChanged to attach the back-button handler and then setupViews. Callers start the screen
 * through intent(...) and DoctorDetailActivityBuilder, whose withDoctor writes the same "_data"
 * key that loadExtras reads.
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
import com.lanbelor.bm.presentation.model.IDoctorModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DoctorDetailActivity_ extends DoctorDetailActivity implements HasViews, OnViewChangedListener {
    /**
     * Intent extra key shared by withDoctor and loadExtras; if the two sides disagree, loadExtras
     * never finds the key and model is not assigned.
     */
    public static final String EXTRA_DATA = "_data";

    /**
     * Static description of the onCreate execution join point, filled once by the static
     * initializer and reused by every onCreate call.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    /**
     * Listeners registered while this is the current global notifier are collected here and called
     * on each setContentView overload.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        initStaticParts();

    }

    /**
     * Runs from the static block before any instance exists, so onCreateStaticPart is non-null by
     * the time onCreate builds a join point.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("DoctorDetailActivity_.java", DoctorDetailActivity_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh join point per call carries this activity as both this and target, with the
        // saved-state bundle as its sole argument.
        JoinPoint jp = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateWithAspect(this, savedInstanceState, jp, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    // Woven around-advice body: proceeds straight to the original onCreate.
    private static final Object onCreateWithAspect(DoctorDetailActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        runOnCreate(target, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    private static final void runOnCreate(DoctorDetailActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Registrations made during init and super.onCreate land on this activity's notifier; the
        // previous global notifier is kept so it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.notifier);
        // Runs before super.onCreate, so model has already been read from the intent when the
        // superclass onCreate executes.
        target.registerAndInit(savedInstanceState);
        target.superOnCreate(savedInstanceState);
        // Putting the previous notifier back keeps listeners that other objects register later off
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the superclass onCreate; the overridden setContentView then
        // notifies, so the back button and setupViews are wired once the views exist.
        target.setContentView(R.layout.activity_doctor_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Serves the HasViews lookups in onViewChanged; findViewById returns null when the id is
        // not in the current layout.
        return findViewById(id);
    }

    private void registerAndInit(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which at this point is this activity's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets onViewChanged find its views; any later
        // setContentView call reruns the wiring and setupViews.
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

    public static DoctorDetailActivityBuilder intent(Context context) {
        return new DoctorDetailActivityBuilder(context);
    }

    public static DoctorDetailActivityBuilder intent(Fragment fragment) {
        return new DoctorDetailActivityBuilder(fragment);
    }

    public static DoctorDetailActivityBuilder intentFromSupportFragment(android.support.v4.app.Fragment supportFragment) {
        return new DoctorDetailActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The id comes from the com.lanbelor.im R class; when the layout lacks that view, no back
        // handler is attached but setupViews still runs.
        View view_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if (view_baseheader_back != null) {
            view_baseheader_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoctorDetailActivity_.this.onBackClick(view);
                }
            });
        }
        setupViews();
    }

    private void loadExtras() {
        // getExtras() is null for an intent without extras; in that case, and when the key is
        // absent, model keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(EXTRA_DATA)) {
                // Read back as a Parcelable and cast, so the value stored by withDoctor has to be
                // a Parcelable that implements IDoctorModel.
                model = (IDoctorModel) extras_.getParcelable(EXTRA_DATA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are re-read after the intent is replaced; a new intent without "_data" leaves the
        // previously loaded model in place.
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * At most one of fragment and supportFragment is set, depending on which constructor ran; both
     * stay null when the builder is made from a Context.
     */
    public static class DoctorDetailActivityBuilder extends ActivityIntentBuilder<DoctorDetailActivityBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public DoctorDetailActivityBuilder(Context context) {
            super(context, DoctorDetailActivity_.class);
        }

        public DoctorDetailActivityBuilder(Fragment fragment) {
            // getActivity() is null for a fragment that is not attached, so the builder's context
            // then becomes null.
            super(fragment.getActivity(), DoctorDetailActivity_.class);
            this.fragment = fragment;
        }

        public DoctorDetailActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DoctorDetailActivity_.class);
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

        public DoctorDetailActivityBuilder withDoctor(IDoctorModel value) {
            // Stores the model under EXTRA_DATA, the key that loadExtras reads back into model.
            return super.extra(EXTRA_DATA, value);
        }
    }

    /**
     * Lets the static runOnCreate reach DoctorDetailActivity.onCreate, since a static method
     * cannot use super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
