/*
 * Adds lifecycle wiring and a typed launcher on top of DoctorListActivity. onCreate goes through
 * an AspectJ join point into runOnCreate, which makes this activity's notifier current, registers
 * the activity as a listener, loads the service category, query params and hospital from the
 * intent, runs the superclass onCreate, restores the previous notifier and inflates
 * activity_doctorlist. Every setContentView overload triggers onViewChanged, which hooks the back
 * button and then calls initViews. DoctorListActivityBuilder writes the three extras under the
 * same keys that loadExtras reads, and it can launch from a context, a framework fragment or a
 * support fragment.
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
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.presentation.model.IHospitalModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DoctorListActivity_ extends DoctorListActivity implements HasViews, OnViewChangedListener {
    /**
     * Key for the ServiceCategory extra, written by withServiceCategory and read by loadExtras
     * through getSerializable.
     */
    public static final String EXTRA_SERVICE_CATEGORY = "serviceCategory";
    /**
     * Key for the RecommendQueryParams extra, written by withParams and read through
     * getSerializable.
     */
    public static final String EXTRA_PARAMS = "params";

    /**
     * Built once in the static initializer; each onCreate wraps it in a per-call join point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    /**
     * This activity's own notifier; it receives the registrations made while runOnCreate has it
     * installed as the global one, and it is fired by each setContentView overload.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Key for the hospital extra, read back with getParcelable, unlike the two serializable keys
     * above.
     */
    public static final String EXTRA_HOSPITAL = "hospital";

    static {
        initStaticParts();

    }

    private static void initStaticParts() {
        Factory factory = new Factory("DoctorListActivity_.java", DoctorListActivity_.class);
        // The signature describes the public onCreate(Bundle) that returns void and is declared on
        // this class.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.doctor.impl.DoctorListActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 40);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Per-call join point with this activity as both this and target and the saved-state
        // bundle as its only argument.
        JoinPoint jp = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateWithAspect(this, savedInstanceState, jp, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    // Woven around-advice body: proceeds straight to the original onCreate.
    private static final Object onCreateWithAspect(DoctorListActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        runOnCreate(target, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    private static final void runOnCreate(DoctorListActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Installs this activity's notifier globally so listener registrations during init and
        // super.onCreate go to it; the returned previous notifier is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.notifier);
        // Runs ahead of super.onCreate so serviceCategory, params and hospital are already
        // populated when the superclass onCreate runs.
        target.registerAndInit(savedInstanceState);
        target.superOnCreate(savedInstanceState);
        // Restores the previous global notifier; this activity's notifier keeps its listeners for
        // later setContentView calls.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated only after the superclass onCreate; the setContentView override
        // then fires onViewChanged, so views are bound once they exist.
        target.setContentView(R.layout.activity_doctorlist);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // HasViews lookup used by onViewChanged; findViewById yields null for an id absent from
        // the current layout.
        return findViewById(id);
    }

    private void registerAndInit(Bundle savedInstanceState) {
        // Goes to the currently installed notifier, which during runOnCreate is this activity's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is in place so lookups succeed; a second setContentView would
        // attach the back handler again and rerun initViews.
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

    public static DoctorListActivityBuilder intent(Context context) {
        return new DoctorListActivityBuilder(context);
    }

    public static DoctorListActivityBuilder intent(Fragment fragment) {
        return new DoctorListActivityBuilder(fragment);
    }

    public static DoctorListActivityBuilder intentFromSupportFragment(android.support.v4.app.Fragment supportFragment) {
        return new DoctorListActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up in the com.lanbelor.im R class; if the layout has no such view, the click
        // handler is skipped and initViews still runs.
        View view_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if (view_baseheader_back != null) {
            view_baseheader_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoctorListActivity_.this.onBackClick(view);
                }
            });
        }
        initViews();
    }

    private void loadExtras() {
        // When the intent carries no extras, getExtras() returns null and all three fields keep
        // their current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is checked on its own; for an intent built only with withHospital, hospital
            // is assigned while serviceCategory and params stay as they were.
            if (extras_.containsKey(EXTRA_SERVICE_CATEGORY)) {
                serviceCategory = (ServiceCategory) extras_.getSerializable(EXTRA_SERVICE_CATEGORY);
            }
            if (extras_.containsKey(EXTRA_PARAMS)) {
                // The value is cast after deserialization, so whatever withParams stored must be a
                // RecommendQueryParams.
                params = (RecommendQueryParams) extras_.getSerializable(EXTRA_PARAMS);
            }
            if (extras_.containsKey(EXTRA_HOSPITAL)) {
                hospital = (IHospitalModel) extras_.getParcelable(EXTRA_HOSPITAL);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the replacement intent; a key missing from it leaves that
        // field's earlier value untouched.
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * The builder records the launching fragment, if any, so startForResult can route the result
     * back to it.
     */
    public static class DoctorListActivityBuilder extends ActivityIntentBuilder<DoctorListActivityBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public DoctorListActivityBuilder(Context context) {
            super(context, DoctorListActivity_.class);
        }

        public DoctorListActivityBuilder(Fragment fragment) {
            // Takes its context from fragment.getActivity(), which is null when the fragment is
            // not attached.
            super(fragment.getActivity(), DoctorListActivity_.class);
            this.fragment = fragment;
        }

        public DoctorListActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DoctorListActivity_.class);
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
            // The returned starter is built on the builder's context whichever branch launched the
            // activity.
            return new PostActivityStarter(context);
        }

        public DoctorListActivityBuilder withServiceCategory(ServiceCategory value) {
            // ServiceCategory goes in under EXTRA_SERVICE_CATEGORY, matching the getSerializable
            // read in loadExtras.
            return super.extra(EXTRA_SERVICE_CATEGORY, value);
        }

        public DoctorListActivityBuilder withParams(RecommendQueryParams value) {
            return super.extra(EXTRA_PARAMS, value);
        }

        public DoctorListActivityBuilder withHospital(IHospitalModel value) {
            // Stored under EXTRA_HOSPITAL; loadExtras casts the Parcelable it reads back to
            // IHospitalModel.
            return super.extra(EXTRA_HOSPITAL, value);
        }
    }

    /**
     * Gives the static runOnCreate a way to call DoctorListActivity.onCreate, which super cannot
     * reach from a static method.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
