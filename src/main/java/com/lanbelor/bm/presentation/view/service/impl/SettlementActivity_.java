/*
 * Subclass of SettlementActivity that wires in its views, clicks and order extra. onCreate goes
 * through an advice helper to onCreateBody. That method registers the activity on its own
 * notifier, injects the order extra, runs the parent onCreate and then sets the layout. Each
 * setContentView override fires the notifier, which calls onViewChanged to find views, attach
 * click handlers and call setupViews. SettlementActivityIntentBuilder builds intents that carry
 * the order under EXTRA_ORDER.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.PaymentModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SettlementActivity_ extends SettlementActivity implements HasViews, OnViewChangedListener {

    /**
     * Shared by injectExtras_ and the builder's order method, so the extra written and the extra
     * read use the same key.
     */
    public static final String EXTRA_ORDER = "_order";
    /**
     * Set by the static initializer before any instance exists, so makeJP in onCreate always finds
     * it.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("SettlementActivity_.java", SettlementActivity_.class);
        onCreateStaticPart =
            factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.service.impl.SettlementActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    }
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs through the activity create aspect, which proceeds with the original body
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateAroundAdvice(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Receives the aspect and join point but calls onCreateBody directly and returns null.
     */
    private static final Object onCreateAroundAdvice(SettlementActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint,
            ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        onCreateBody(activity, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    private static final void onCreateBody(SettlementActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Makes this activity's notifier current so that the listener registered in init_ lands on
        // it; the previous notifier is restored afterwards so other activities keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.viewChangedNotifier_);
        activity.init_(savedInstanceState);
        activity.super$onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, after the notifier is restored, so the notifyViewChanged it fires reaches
        // onViewChanged with the order already injected.
        activity.setContentView(R.layout.activity_settlement);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the content is set, so the lookups in onViewChanged find the new
        // views.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public static SettlementActivityIntentBuilder intentBuilder(Context context) {
        return new SettlementActivityIntentBuilder(context);
    }

    public static SettlementActivityIntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new SettlementActivityIntentBuilder(fragment);
    }

    public static SettlementActivityIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new SettlementActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field comes from the layout id named here, not from an id matching the field's
        // name; an id missing from the layout leaves that field null.
        patientNameView = (TextView) hasViews.internalFindViewById(R.id.doctorName);
        doctorNameView = (TextView) hasViews.internalFindViewById(R.id.orderName);
        serviceNameView = (TextView) hasViews.internalFindViewById(R.id.orderNo);
        priceView = (TextView) hasViews.internalFindViewById(R.id.price);
    {
        View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view2 = hasViews.internalFindViewById(R.id.btn);
        // The null checks let a layout without the back button or btn still bind; both views send
        // clicks to onSettlementClick.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettlementActivity_.this.onSettlementClick(view);
                }
            });
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettlementActivity_.this.onSettlementClick(view);
                }
            });
        }
    }
        // Called last, after all four fields and both listeners are assigned.
        setupViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // order is assigned only when the extras contain EXTRA_ORDER; otherwise it keeps its
        // previous value.
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_ORDER)) {
                order = ((PaymentModel) extras_.getParcelable(EXTRA_ORDER));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a new intent carrying an order replaces the one injected at
        // creation.
        injectExtras_();
    }

    public static class SettlementActivityIntentBuilder
        extends ActivityIntentBuilder<SettlementActivityIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public SettlementActivityIntentBuilder(Context context) {
            super(context, SettlementActivity_.class);
        }

        public SettlementActivityIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SettlementActivity_.class);
            this.fragment = fragment;
        }

        public SettlementActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettlementActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts through the support fragment first, then the platform fragment, then an
            // Activity context, so the result comes back to whichever started it.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is simply started and the request code goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public SettlementActivityIntentBuilder order(PaymentModel order) {
            // Stores the order as a parcelable extra under EXTRA_ORDER, where injectExtras_ reads
            // it back.
            return super.extra(EXTRA_ORDER, order);
        }

    }

    /**
     * The static onCreateBody cannot call super, so this instance method gives it access to
     * SettlementActivity.onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
