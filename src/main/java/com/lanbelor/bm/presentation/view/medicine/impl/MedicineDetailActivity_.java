/*
 * Concrete medicine-detail activity that wires the base class's annotated members by hand.
 * onCreate builds an AspectJ join point and sends creation through ActivityCreateAspect's around
 * path. That path injects the presenter, reads the medicine extra and registers this activity on
 * its own view-change notifier before Activity.onCreate runs. Setting the layout afterwards fires
 * onViewChanged, which attaches the back-button click and then runs the base initViews. The nested
 * builder gives another way to start the activity, from a context or from either kind of fragment.
 */
package com.lanbelor.bm.presentation.view.medicine.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IMedicineModel;
import com.lanbelor.bm.presentation.presenter.medicine.MedicinePresenterInjector;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MedicineDetailActivity_ extends MedicineDetailActivityBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Same string as the base key and the builder's literal; all three must stay equal.
     */
    public final static String EXTRA_MEDICINE = "flag_medicine";
    /**
     * Static description of the onCreate(Bundle) execution. It is built once by the static
     * initializer and reused for every join point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * Per-instance notifier. The setContentView overrides fire it, which reaches the listener
     * registered during initAfterCreate.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private static void initJoinPoints() {
        Factory factory = new Factory("MedicineDetailActivity_.java", MedicineDetailActivity_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.medicine.impl.MedicineDetailActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity serves as both this and target, and the saved state is the only argument.
        JoinPoint joinpoint = Factory.makeJP( onCreateStaticPart, this, this, savedInstanceState);

        aroundOnCreate(this, savedInstanceState, joinpoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinpoint);
    }

    /**
     * @see com.lanbelor.bm.aspect.debug.ActivityCreateAspect
     */
    private static final Object aroundOnCreate(MedicineDetailActivity_ self, Bundle savedInstanceState, JoinPoint joinpoint, ActivityCreateAspect aspect, ProceedingJoinPoint aroundParam) {
        // Goes straight to the creation steps and returns null, since onCreate returns nothing.
        performCreate(self, savedInstanceState, aroundParam);

        return null;
    }

    private static final void performCreate(MedicineDetailActivity_ this$0, Bundle savedInstanceState, JoinPoint joinpoint) {
        // Makes this instance's notifier current so that initAfterCreate registers on it. The
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this$0.viewChangedNotifier);
        // Runs before super.onCreate, so the presenter and medicine are in place before any layout
        // is set.
        this$0.initAfterCreate(savedInstanceState);
        this$0.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged and so initViews. The medicine extra, which
        // bindFields needs, was already loaded above.
        this$0.setContentView(com.example.beautifulmumu.R.layout.activity_medicine_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a mismatch shows up as a
        // ClassCastException at the call site.
        return (T) findViewById(id);
    }

    private void initAfterCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = MedicinePresenterInjector.create(this);
        loadMedicineExtra();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static MedicineDetailIntentBuilder intent(Context context) {
        return new MedicineDetailIntentBuilder(context);
    }

    public static MedicineDetailIntentBuilder intent(android.app.Fragment fragment) {
        return new MedicineDetailIntentBuilder(fragment);
    }

    public static MedicineDetailIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new MedicineDetailIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The click listener is attached only when the layout contains the header's back view.
        View view_BaseHeaderBack = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if (view_BaseHeaderBack!= null) {
            view_BaseHeaderBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MedicineDetailActivity_.this.onBackClicked(view);
                }

            }
            );
        }
        // Runs after the click wiring, once the views are ready.
        initViews();
    }

    private void loadMedicineExtra() {
        // A missing bundle or key leaves medicine unchanged, which is null on first creation.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_MEDICINE)) {
                this.medicine = ((IMedicineModel) bundle.getParcelable(EXTRA_MEDICINE));
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extra so a new intent replaces medicine; views bound earlier are not
        // rebound here.
        loadMedicineExtra();
    }

    public static class MedicineDetailIntentBuilder
        extends ActivityIntentBuilder<MedicineDetailIntentBuilder>
    {

        /**
         * At most one of the two fragment fields is set, by whichever constructor ran. Neither is
         * set by the context constructor.
         */
        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public MedicineDetailIntentBuilder(Context context) {
            super(context, MedicineDetailActivity_.class);
        }

        public MedicineDetailIntentBuilder(android.app.Fragment fragment) {
            // Uses the host activity as the context, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), MedicineDetailActivity_.class);
            this.fragment = fragment;
        }

        public MedicineDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MedicineDetailActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A plain Context only starts the activity and gets no result back. The
            // support-fragment call does not pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public MedicineDetailActivity_.MedicineDetailIntentBuilder setMedicine(IMedicineModel model) {
            // Stores the model under the same key loadMedicineExtra reads, and returns the builder
            // for chaining.
            return super.extra("flag_medicine", model);
        }

    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives the static performCreate a way to reach the superclass onCreate, which a static
        // method cannot call directly.
        super.onCreate(savedInstanceState);
    }

}
