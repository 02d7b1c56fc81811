/*
 * Wraps PrescriptionFinishedActivity with AndroidAnnotations view binding and an AspectJ join
 * point around onCreate. onCreate passes through aroundOnCreate to onCreateBody. There, with this
 * instance's notifier installed, setupMap registers the activity as a view listener, builds the
 * presenter and reads the prescription extra, then the parent's onCreate runs and the layout is
 * set. Setting the layout fires onViewChanged, which binds mapView, wires the back view and calls
 * initView. withPrescription in the nested builder writes the key that bindPriceViews reads.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.MapView;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.presenter.prescription.ContextPrescriptionOrderPresenter;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PrescriptionFinishedActivity_ extends PrescriptionFinishedActivity implements HasViews, OnViewChangedListener {
    /**
     * Filled once by the static initializer when the class loads, so every onCreate reuses this
     * static part.
     */
    private static JoinPoint.StaticPart onCreatePointcut = null;
    /**
     * withPrescription writes this key and bindPriceViews reads it. Changing it on one side only
     * leaves prescription unset.
     */
    public final static String EXTRA_PRESCRIPTION = "_prescription";
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        PrescriptionFinishedActivity_.createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("PrescriptionFinishedActivity_.java", PrescriptionFinishedActivity_.class);
        onCreatePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionFinishedActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
    }

    @Override
    public void onCreate(Bundle bundle) {
        JoinPoint joinPoint = Factory.makeJP(onCreatePointcut, (Object) this, (Object) this, (Object) bundle);
        PrescriptionFinishedActivity_.aroundOnCreate(this, bundle, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Hands control straight to onCreateBody with the proceeding join point and returns null.
     */
    private static final Object aroundOnCreate(PrescriptionFinishedActivity_ prescriptionFinishedActivity_, Bundle bundle, JoinPoint joinPoint, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint proceedingJoinPoint) {
        PrescriptionFinishedActivity_.onCreateBody(prescriptionFinishedActivity_, bundle, proceedingJoinPoint);
        return null;
    }

    private static final void onCreateBody(PrescriptionFinishedActivity_ prescriptionFinishedActivity_, Bundle bundle, JoinPoint joinPoint) {
        // replaceNotifier returns the notifier that was current, kept so it can be restored after
        // super.onCreate. Registration inside setupMap reaches this instance's notifier only while
        // it is the current one.
        OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(prescriptionFinishedActivity_.notifier);
        prescriptionFinishedActivity_.setupMap(bundle);
        prescriptionFinishedActivity_.superOnCreate(bundle);
        // The previous notifier is back before setContentView, yet the layout still reaches this
        // listener, because setContentView notifies through the notifier field directly and so
        // runs onViewChanged and initView.
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        prescriptionFinishedActivity_.setContentView(R.layout.activity_prescription_finished);
    }

    @Override
    public <T extends View> T internalFindViewById(int n) {
        // The cast to T is unchecked: a view of another type fails with ClassCastException where
        // the result is assigned, and a missing id yields null.
        return (T) this.findViewById(n);
    }

    /**
     * The listener is registered first. The prescription extra is read before super.onCreate, so
     * the parent's onCreate and the later initView already see it.
     */
    private void setupMap(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.presenter = ContextPrescriptionOrderPresenter.create(this);
        this.bindPriceViews();
    }

    @Override
    public void setContentView(int n) {
        super.setContentView(n);
        // Each setContentView overload notifies, so setting the content view again rebinds mapView
        // and runs initView again.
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

    public static PrescriptionFinishedIntentBuilder newIntentBuilder(Context context) {
        return new PrescriptionFinishedIntentBuilder(context);
    }

    public static PrescriptionFinishedIntentBuilder newIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new PrescriptionFinishedIntentBuilder(fragment);
    }

    public static PrescriptionFinishedIntentBuilder newIntentBuilder(Fragment fragment) {
        return new PrescriptionFinishedIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.mapView = (MapView) hasViews.internalFindViewById(R.id.mapView);
        // This id comes from the com.lanbelor.im resource class, not the app's R. If the inflated
        // layout lacks it, the back click is never wired.
        View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PrescriptionFinishedActivity_.this.onClick(view);
                }
            });
        }
        this.initView();
    }

    private void bindPriceViews() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras or without the key, prescription keeps whatever value it already had. The
        // stored Parcelable must implement IPrescriptionModel, or the cast throws.
        if (bundle != null && bundle.containsKey(EXTRA_PRESCRIPTION)) {
            this.prescription = (IPrescriptionModel) bundle.getParcelable(EXTRA_PRESCRIPTION);
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // A replaced intent re-reads the extra, but an intent without it leaves the earlier
        // prescription in place.
        super.setIntent(intent);
        this.bindPriceViews();
    }

    public static class PrescriptionFinishedIntentBuilder
            extends ActivityIntentBuilder<PrescriptionFinishedIntentBuilder> {
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public PrescriptionFinishedIntentBuilder(Context context) {
            super(context, PrescriptionFinishedActivity_.class);
        }

        public PrescriptionFinishedIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), PrescriptionFinishedActivity_.class);
            this.fragment = fragment;
        }

        public PrescriptionFinishedIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PrescriptionFinishedActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int n) {
            // The target is chosen in order: support fragment, platform fragment, Activity
            // context, any other context. In the last branch plain startActivity ignores n, so no
            // result comes back.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, n);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, n, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, n, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        public PrescriptionFinishedIntentBuilder withPrescription(IPrescriptionModel iPrescriptionModel) {
            return super.extra(EXTRA_PRESCRIPTION, iPrescriptionModel);
        }
    }

    private void superOnCreate(Bundle bundle) {
        // Lets the static onCreateBody invoke the parent's onCreate, since super cannot be used
        // from a static method.
        super.onCreate(bundle);
    }
}
