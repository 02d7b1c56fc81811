/*
 * Wraps the order-view screen so callers can start it with an order id string, and so its header
 * gets wired once the layout is set. IntentBuilder puts the id under ORDER_ID_KEY. On creation,
 * onCreate runs through an AspectJ join point. onCreateAspect makes this activity's notifier
 * current, registers the activity, creates the presenter, reads orderId, calls the parent
 * onCreate, restores the notifier and sets activity_orderview. setContentView then fires
 * onViewChanged, which binds the back button to onBackClick and calls initViews. setIntent reads
 * the id again from a replacement intent.
 */
package com.lanbelor.bm.presentation.view.order.impl;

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
import com.lanbelor.bm.presentation.presenter.im.ServiceOrderPresenterFactory;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class OrderViewActivity_
        extends OrderViewActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Extras key for the order id; withOrderId writes the same literal, so both must match.
     */
    public final static String ORDER_ID_KEY = "order_id";
    /**
     * Belongs to this instance; each setContentView override notifies it after the layout changes.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Built once in the static initializer and shared by every instance's onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    /**
     * The intent builder for this activity.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<OrderViewActivity_.IntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, OrderViewActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), OrderViewActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Takes its context from getActivity(), so the support fragment must already be attached.
         */
        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderViewActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first non-null starter wins: support fragment, then platform fragment, then an
            // Activity context, so the result reaches that caller.
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a context that is not an Activity there is nobody to get a result,
                        // so a plain startActivity is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored as a String extra under "order_id", which loadOrderIdFromIntent reads with
         * getString.
         */
        public IntentBuilder withOrderId(String orderId) {
            return super.extra("order_id", orderId);
        }

    }

    public static OrderViewActivity_.IntentBuilder intentBuilder(Context context) {
        return new OrderViewActivity_.IntentBuilder(context);
    }

    public static OrderViewActivity_.IntentBuilder intentBuilder(Fragment fragment) {
        return new OrderViewActivity_.IntentBuilder(fragment);
    }

    public static OrderViewActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new OrderViewActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint jp = Factory.makeJP(onCreateJoinPoint,this,this,savedInstanceState);
        // Creates the join point for this call, with this activity as this and target and the
        // Bundle as argument, then hands off to performOnCreate.
        performOnCreate(this,savedInstanceState,jp, ActivityCreateAspect.aspectOf(),(ProceedingJoinPoint) jp);
    }
    private final static Object performOnCreate(OrderViewActivity_ target, Bundle savedInstanceState, JoinPoint thisJoinPoint, ActivityCreateAspect aspect, org.aspectj.lang.ProceedingJoinPoint aroundJoinPoint) {

        // Only forwards to onCreateAspect; the aspect instance is passed in but not called here,
        // and null is returned.
        onCreateAspect(target,savedInstanceState,aroundJoinPoint);
        return null;
    }
    private final static void onCreateAspect(OrderViewActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint) {

        // The swap makes the listener registration in initOnCreate land in this activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.viewChangedNotifier_);
        target.initOnCreate(savedInstanceState);
        // presenter and orderId are both set before this, so the parent onCreate can use them.
        target.super$onCreate(savedInstanceState);
        // Puts the previous notifier back before the layout is set, so no later registration lands
        // in this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged via the override, so the header and initViews run
        // only after this call.
        target.setContentView(R.layout.activity_orderview);
    }

    private void initOnCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before the parent onCreate, with this activity passed to the factory.
        this.presenter = ServiceOrderPresenterFactory.create(this);
        loadOrderIdFromIntent();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a view of another type fails only where the caller assigns it.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Called after the parent sets the content, so onViewChanged finds the new views.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // This id belongs to the com.lanbelor.im resources. A layout without it leaves the back
        // button unbound.
        View view_base_header_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if (view_base_header_back!= null) {
            view_base_header_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The header back view's taps are routed to onBackClick.
                    onBackClick(view);
                }

            }
            );
        }
        // Runs on each layout change, after the back button has been bound.
        initViews();
    }

    private static void initJoinPoints(){
        Factory factory = new Factory("OrderViewActivity_.java", OrderViewActivity_.class);
        // Records onCreate as a public method execution with one Bundle parameter returning void.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.order.impl.OrderViewActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    }
    static {
        initJoinPoints();

    }

    private void loadOrderIdFromIntent() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(OrderViewActivity_.ORDER_ID_KEY)) {
                // getString returns null if the key maps to null, so orderId can be null even when
                // the key is present.
                this.orderId = extras_.getString(OrderViewActivity_.ORDER_ID_KEY);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reloads orderId so it matches the replacement intent; a missing key leaves the old id.
        loadOrderIdFromIntent();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        // Lets the static onCreateAspect run the parent onCreate on the target instance.
        super.onCreate(savedInstanceState);
    }

}
