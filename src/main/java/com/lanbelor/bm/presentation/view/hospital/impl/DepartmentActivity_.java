/*
 * Startup runs in a fixed order. onCreate builds a join point from the static part prepared at
 * class load. onCreateImpl then swaps in this activity's notifier, registers the activity as its
 * listener, copies the hospital and department extras into fields, calls the superclass onCreate,
 * restores the previous notifier and inflates the layout. Inflating goes through the overridden
 * setContentView, which fires onViewChanged to look up the tab layout and pager, attach click
 * handlers and call init() last. So init() sees both the extras and the bound views.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.IHospitalModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Subclass of DepartmentActivity that reads intent extras, binds views and click handlers,
 * and runs onCreate through ActivityCreateAspect. Start it through intentBuilder so the extras
 * land under the keys below.
 */
public final class DepartmentActivity_ extends DepartmentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the intent builder, which writes them, and bindTitle, which reads
     * them back with getParcelable. Changing one side alone means this class never assigns the
     * matching field.
     */
    public final static String HOSPITAL_DATA_KEY = "_data_hospotal";
    public final static String DEPARTMENT_DATA_KEY = "_data_department";
    /**
     * Static part of the onCreate join point, filled once by the static initializer before any
     * instance exists and read by every onCreate call.
     */
    private static JoinPoint.StaticPart ajc$createPages$0 = null;
    /**
     * Per-instance notifier fired by the setContentView overrides. onCreateImpl installs it
     * globally only long enough for registerListener to add this activity to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        createPages();
    }

    /**
     * The three overloads decide which starter startForResult uses later: a plain context, a
     * framework fragment or a support fragment.
     */
    public static DepartmentIntentBuilder intentBuilder(Context context) {
        return new DepartmentIntentBuilder(context);
    }

    public static DepartmentIntentBuilder intentBuilder(Fragment fragment) {
        return new DepartmentIntentBuilder(fragment);
    }

    public static DepartmentIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new DepartmentIntentBuilder(supportFragment);
    }

    /**
     * Describes onCreate(Bundle) for the aspect runtime and stores the resulting static join
     * point. It is called only from the static block.
     */
    private static void createPages() {
        Factory factory = new Factory("DepartmentActivity_.java", DepartmentActivity_.class);
        ajc$createPages$0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.hospital.impl.DepartmentActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh join point per call binds this instance and the saved state to the shared static
        // part. It is then passed both as a JoinPoint and as a ProceedingJoinPoint.
        JoinPoint makeJP = Factory.makeJP(ajc$createPages$0, this, this, savedInstanceState);
        ActivityCreateAspect createAspect = ActivityCreateAspect.aspectOf();
        JoinPoint jp = makeJP;
        onCreateAspect(this, savedInstanceState, jp, createAspect, (ProceedingJoinPoint) jp);
    }

    // Around-advice body for onCreate: proceeds straight to the original implementation.
    private static final Object onCreateAspect(DepartmentActivity_ target, Bundle id, JoinPoint pointcut, ActivityCreateAspect aspect, ProceedingJoinPoint joinPoint) {
        onCreateImpl(target, id, joinPoint);
        return null;
    }

    private static final void onCreateImpl(DepartmentActivity_ target, Bundle id, JoinPoint join_id) {
        // Installing this instance's notifier first makes registerListener attach the activity to
        // it; otherwise the activity would register with the previously current notifier and never
        // receive onViewChanged. The old notifier is returned so it can be put back.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(target.onViewChangedNotifier_);

        // Extras are read before super.onCreate, so the hospital and department fields are already
        // set when the superclass and later init() run.
        target.registerListener(id);
        target.superOnCreate(id);
        // Restoring before inflation leaves the global notifier as it was. Notification still
        // reaches this activity because setContentView fires the instance field directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // This call triggers onViewChanged through the override below, which is where views are
        // bound and init() is called.
        target.setContentView(R.layout.activity_department);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type only fails with ClassCastException where the
        // caller assigns the result, and an id absent from the layout yields null.
        return ((T)(findViewById(id)));
    }

    private void registerListener(Bundle id) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bindTitle();

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the content is attached, so every
        // re-inflation rebinds views and runs init() again.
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
        // The pager and back button IDs come from com.lanbelor.im.R, not the app's R, so the
        // layout must contain those IDs.
        this.tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tab));
        this.viewPager = ((ViewPager) hasViews.internalFindViewById(com.lanbelor.im.R.id.content));
        View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view2 = hasViews.internalFindViewById(R.id.detail);
        // A missing view is skipped, so a layout lacking the back or detail button leaves it
        // without a handler. Both buttons route to the same onViewClick, which receives the
        // clicked view.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DepartmentActivity_.this.onViewClick(view);
                }

            });
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DepartmentActivity_.this.onViewClick(view);
                }

            });
        }
        // Runs last so init() can rely on tabLayout, viewPager and the extras having been
        // assigned.
        init();
    }

    private void bindTitle(){
        // Called during creation from registerListener and again from setIntent. With no extras,
        // or with a key absent, the matching field keeps its previous value rather than being
        // cleared.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            if (bundle.containsKey(HOSPITAL_DATA_KEY))
                this.hospital = bundle.getParcelable(HOSPITAL_DATA_KEY);
            if (bundle.containsKey(DEPARTMENT_DATA_KEY))
                this.department = bundle.getParcelable(DEPARTMENT_DATA_KEY);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras keeps hospital and department in step with the new intent. Views are
        // not rebound and init() is not called again here.
        super.setIntent(newIntent);
        bindTitle();
    }

    public static class DepartmentIntentBuilder
        extends ActivityIntentBuilder<DepartmentActivity_.DepartmentIntentBuilder>
    {

        /**
         * At most one of these is set, by whichever constructor was used, and startForResult
         * checks them in that order.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public DepartmentIntentBuilder(Context context) {
            super(context, DepartmentActivity_.class);
        }

        public DepartmentIntentBuilder(Fragment fragment) {
            // The host activity from getActivity() becomes the builder's context, so the fragment
            // should be attached when the builder is created.
            super(fragment.getActivity(), DepartmentActivity_.class);
            this.fragment = fragment;
        }

        public DepartmentIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DepartmentActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, so the result returns to
            // the fragment. Otherwise an Activity context gets a result through ActivityCompat,
            // and any other Context can only start the activity, leaving requestCode unused.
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
            // The starter wraps the builder's context, which for the fragment constructors is the
            // fragment's host activity.
            return new PostActivityStarter(context);
        }

        public DepartmentIntentBuilder withHospital(IHospitalModel hospital) {
            // Uses the key that bindTitle reads, so the hospital arrives in the hospital field
            // once the activity is created.
            return super.extra(HOSPITAL_DATA_KEY, hospital);
        }

        public DepartmentIntentBuilder withDepartment(IDepartmentModel department) {
            return super.extra(DEPARTMENT_DATA_KEY, department);
        }
    }

    /**
     * Lets the static onCreateImpl reach the superclass onCreate, since super cannot be used from
     * a static method.
     */
    private void superOnCreate(Bundle id) {
        super.onCreate(id);
    }

}
