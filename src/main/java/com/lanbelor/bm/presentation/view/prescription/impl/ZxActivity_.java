/*
 * Gives ZxActivity its creation and launch plumbing. onCreate builds a join point and passes
 * through aroundOnCreate to onCreateBody. That method installs this instance's notifier, registers
 * the activity as its listener, runs the parent's onCreate, restores the prior notifier and
 * inflates activity_zx, and the inflation fires onViewChanged. No intent extras are read and
 * setIntent is not overridden, so ZxIntentBuilder carries no extra keys and only picks how the
 * launch is made.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

/**
 * Adds view binding and an onCreate join point on top of ZxActivity. It fills qrImage, wires
 * clicks to onClick and calls initViews once the layout is set.
 */
public final class ZxActivity_ extends ZxActivity implements HasViews, OnViewChangedListener {
    /**
     * Assigned once by initJoinPoints from the static initializer, before any instance can run
     * onCreate.
     */
    private static JoinPoint.StaticPart onCreatePointcut = null;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        ZxActivity_.initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ZxActivity_.java", ZxActivity_.class);
        onCreatePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.prescription.impl.ZxActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A new join point per call, holding this activity as both this and target plus the
        // saved-state bundle.
        JoinPoint joinPoint = Factory.makeJP(onCreatePointcut, (Object) this, (Object) this, (Object) bundle);
        ZxActivity_.aroundOnCreate(this, bundle, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onCreateBody(ZxActivity_ zxActivity_, Bundle bundle, JoinPoint joinPoint) {
        // The returned notifier is the one that was current. It is restored two steps later, so
        // the registration in initFromBundle lands on this instance's notifier alone.
        OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(zxActivity_.notifier);
        zxActivity_.initFromBundle(bundle);
        zxActivity_.superOnCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Runs after the previous notifier is back in place, yet still reaches onViewChanged,
        // because setContentView notifies through the notifier field directly.
        zxActivity_.setContentView(R.layout.activity_zx);
    }

    private static final Object aroundOnCreate(ZxActivity_ zxActivity_, Bundle bundle, JoinPoint joinPoint, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Calls the body with the proceeding join point and returns null.
        ZxActivity_.onCreateBody(zxActivity_, bundle, proceedingJoinPoint);
        return null;
    }

    @Override
    public <T extends View> T internalFindViewById(int n) {
        // The cast is unchecked: a wrong view type for the id throws at the assigning cast, and an
        // absent id gives null.
        return (T) this.findViewById(n);
    }

    private void initFromBundle(Bundle bundle) {
        // Only registers the listener. The bundle parameter is not read, and no extras are copied.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int n) {
        super.setContentView(n);
        // All three overloads notify, so setting content again fetches qrImage again, adds fresh
        // listeners and calls initViews again.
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

    public static ZxIntentBuilder newIntentBuilder(Context context) {
        return new ZxIntentBuilder(context);
    }

    public static ZxIntentBuilder newIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new ZxIntentBuilder(fragment);
    }

    public static ZxIntentBuilder newIntentBuilder(Fragment fragment) {
        return new ZxIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both ids here come from the com.lanbelor.im resource class, not the app's R. The cast
        // throws if the image id resolves to a view that is not an ImageView.
        this.qrImage = (ImageView) hasViews.internalFindViewById(com.lanbelor.im.R.id.image);
        View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        // Both the back view and qrImage go to onClick. A view missing from the layout gets no
        // listener.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ZxActivity_.this.onClick(view);
                }
            });
        }
        if (this.qrImage != null) {
            this.qrImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ZxActivity_.this.onClick(view);
                }
            });
        }
        this.initViews();
    }

    public static class ZxIntentBuilder
            extends ActivityIntentBuilder<ZxIntentBuilder> {
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public ZxIntentBuilder(Context context) {
            super(context, ZxActivity_.class);
        }

        public ZxIntentBuilder(Fragment fragment) {
            // getActivity is read once, so the context is the activity hosting the fragment when
            // the builder is constructed.
            super(fragment.getActivity(), ZxActivity_.class);
            this.fragment = fragment;
        }

        public ZxIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZxActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int n) {
            // Launch order is support fragment, platform fragment, Activity context, then any
            // other context through plain startActivity. In that last case n has no effect and no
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
    }

    private void superOnCreate(Bundle bundle) {
        // Gives the static onCreateBody access to the parent's onCreate, which super cannot reach
        // from a static method.
        super.onCreate(bundle);
    }
}
