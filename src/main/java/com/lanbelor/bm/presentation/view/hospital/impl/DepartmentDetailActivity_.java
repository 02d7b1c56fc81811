/*
 * Launches and sets up a single-department screen. The builder stores an IDepartmentModel under
 * DATA_KEY, and creation copies it into model before the superclass onCreate runs. onCreate wraps
 * startup in a join point for ActivityCreateAspect. onCreateImpl then installs this activity's
 * notifier, registers the activity, reads the extra, calls the superclass onCreate, restores the
 * previous notifier and inflates the layout. Inflation fires onViewChanged through the
 * setContentView overrides, which binds the back button to onBackClick and then calls initViews,
 * so initViews sees both model and the inflated views.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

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
import com.lanbelor.bm.presentation.model.IDepartmentModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DepartmentDetailActivity_ extends DepartmentDetailActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Written by withDepartment and read by initData; both must use this same key or model is
     * never assigned here.
     */
    public final static String DATA_KEY = "_data";
    /**
     * Filled once by the static initializer and reused by every onCreate call to build its
     * per-call join point.
     */
    private static JoinPoint.StaticPart ajc$initJoinPoints$0 = null;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    public static DepartmentDetailIntentBuilder intentBuilder(Context context) {
        return new DepartmentDetailIntentBuilder(context);
    }

    public static DepartmentDetailIntentBuilder intentBuilder(Fragment fragment) {
        return new DepartmentDetailIntentBuilder(fragment);
    }

    public static DepartmentDetailIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new DepartmentDetailIntentBuilder(supportFragment);
    }

    /**
     * Describes onCreate(Bundle) for the aspect runtime; runs once, when the class is loaded.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DepartmentDetailActivity_.java", DepartmentDetailActivity_.class);
        ajc$initJoinPoints$0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.hospital.impl.DepartmentDetailActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each call gets its own join point tying this instance and its saved state to the shared
        // static part.
        JoinPoint makeJP = Factory.makeJP(ajc$initJoinPoints$0, this, this, savedInstanceState);
        ActivityCreateAspect createAspect = ActivityCreateAspect.aspectOf();
        JoinPoint jp = makeJP;
        onCreateAspect(this, savedInstanceState, jp, createAspect, (ProceedingJoinPoint) jp);
    }

    // Around-advice body for onCreate: proceeds straight to the original implementation.
    private static final Object onCreateAspect(DepartmentDetailActivity_ target, Bundle savedInstanceState, JoinPoint pointcut, ActivityCreateAspect aspect, ProceedingJoinPoint joinPoint) {
        onCreateImpl(target, savedInstanceState, joinPoint);
        return null;
    }

    private static final void onCreateImpl(DepartmentDetailActivity_ target, Bundle savedInstanceState, JoinPoint join_id) {
        // This swap must precede registerListener; otherwise the activity would register with the
        // previously current notifier and onViewChanged would never reach it.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(target.onViewChangedNotifier_);

        // Reads the extra before super.onCreate, so model is already set for anything the
        // superclass does during creation.
        target.registerListener(savedInstanceState);
        target.superOnCreate(savedInstanceState);
        // Put back before inflation. The setContentView overrides notify through the instance
        // field, not the global one, so binding still happens.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        target.setContentView(R.layout.activity_departmentdetail);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id){
        // Unchecked cast: a view of the wrong type fails only where the caller assigns it, and an
        // unknown id returns null.
        return ((T)(findViewById(id)));
    }

    private void registerListener(Bundle id) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Pulls the department from the launching intent as part of creation.
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the content is attached, so lookups in onViewChanged find the new views.
        // Every inflation repeats the binding and initViews.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        // A layout without the back button simply gets no handler instead of failing.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DepartmentDetailActivity_.this.onBackClick(view);
                }

            });
        }
        // Called last so initViews runs once the click handler and the content both exist.
        initViews();
    }

    private void initData() {
        // With no extras, or without DATA_KEY, model is left untouched, so after setIntent it can
        // still hold the earlier department.
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            if (bundle.containsKey(DATA_KEY)) {
                this.model = bundle.getParcelable(DATA_KEY);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only the data is refreshed; views are not rebound and initViews does not run again.
        super.setIntent(newIntent);
        initData();
    }

    public static class DepartmentDetailIntentBuilder
        extends ActivityIntentBuilder<DepartmentDetailActivity_.DepartmentDetailIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public DepartmentDetailIntentBuilder(Context context) {
            super(context, DepartmentDetailActivity_.class);
        }

        public DepartmentDetailIntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment should be attached
            // when the builder is made.
            super(fragment.getActivity(), DepartmentDetailActivity_.class);
            this.fragment = fragment;
        }

        public DepartmentDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DepartmentDetailActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then framework fragment, then an Activity context via
            // ActivityCompat. A plain Context can only start the activity, and requestCode is then
            // unused.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public DepartmentDetailActivity_.DepartmentDetailIntentBuilder withDepartment(IDepartmentModel department) {
            // Reuses DATA_KEY so initData finds the department on creation or after setIntent.
            return super.extra(DATA_KEY, department);
        }
    }

    /**
     * Bridges the static onCreateImpl to the superclass onCreate, which super cannot reach from
     * static code.
     */
    private void superOnCreate(Bundle id) {
        super.onCreate(id);
    }

}
