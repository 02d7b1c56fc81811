/*
 * Wraps the order-list screen so callers can start it with a boolean flag, and so its header gets
 * wired once the layout is set. IntentBuilder stores the flag under FLAG_TYPE_KEY2. On creation,
 * onCreate runs through an AspectJ join point. onCreateAspect swaps in this activity's view
 * notifier, registers it as listener, copies the flag into the inherited flagType field, calls the
 * parent onCreate, restores the notifier and sets activity_orderlist. That last step fires
 * onViewChanged, which binds the back button to onBackClick and calls setupContent. setIntent
 * copies the flag again from a replacement intent.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class OrderListActivity_
        extends OrderListActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Extras key for the flag; withFlagType uses the same literal, so the two must stay equal.
     */
    public final static String FLAG_TYPE_KEY2 = "_flag_type";
    /**
     * Fired by every setContentView override; made current only for the duration of initOnCreate
     * and the parent onCreate.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Static join point description, assigned once by the static initializer before any instance
     * exists.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    /**
     * The intent builder for this activity.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<OrderListActivity_.IntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, OrderListActivity_.class);
        }

        /**
         * getActivity() supplies the context, so the fragment has to be attached when the builder
         * is made.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), OrderListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderListActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is support fragment, platform fragment, Activity context; the
            // first one set receives the result.
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Only reached for a non-Activity context, where no result can come back,
                        // so the request code is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * For example, withFlagType(true) stores true here, and loadFlagFromIntent later sets
         * flagType to true.
         */
        public IntentBuilder withFlagType(boolean flagType) {
            return super.extra("_flag_type", flagType);
        }

    }

    public static OrderListActivity_.IntentBuilder intentBuilder(Context context) {
        return new OrderListActivity_.IntentBuilder(context);
    }

    public static OrderListActivity_.IntentBuilder intentBuilder(Fragment fragment) {
        return new OrderListActivity_.IntentBuilder(fragment);
    }

    public static OrderListActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new OrderListActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint jp = Factory.makeJP(onCreateJoinPoint,this,this,savedInstanceState);
        // The join point is cast to ProceedingJoinPoint and passed with the aspect instance to
        // performOnCreate.
        performOnCreate(this,savedInstanceState,jp, ActivityCreateAspect.aspectOf(),(ProceedingJoinPoint) jp);
    }
    private final static Object performOnCreate(OrderListActivity_ target, Bundle savedInstanceState, JoinPoint thisJoinPoint, ActivityCreateAspect aspect, org.aspectj.lang.ProceedingJoinPoint aroundJoinPoint) {

        // Forwards to onCreateAspect; the aspect argument and thisJoinPoint are not used here, and
        // the result is always null.
        onCreateAspect(target,savedInstanceState,aroundJoinPoint);
        return null;
    }
    private final static void onCreateAspect(OrderListActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint) {

        // While this notifier is current, registerOnViewChangedListener in initOnCreate adds this
        // activity to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.viewChangedNotifier_);
        target.initOnCreate(savedInstanceState);
        // flagType is already loaded when the parent onCreate runs.
        target.super$onCreate(savedInstanceState);
        // Puts the earlier notifier back before the layout is set, so the notifier swap ends with
        // this call.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the setContentView override, which is when the header
        // view can first be found.
        target.setContentView(R.layout.activity_orderlist);
    }

    private void initOnCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadFlagFromIntent();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; if the view's type differs from T, the ClassCastException comes at the
        // caller's assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call ensures the new views are in place when onViewChanged
        // looks them up.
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
        // Resolved from the com.lanbelor.im resources. Without this view the back binding is
        // skipped.
        View view_base_header_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if (view_base_header_back!= null) {
            view_base_header_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Every tap on the header back view goes to onBackClick with that view.
                    onBackClick(view);
                }

            }
            );
        }
        // Called after the header binding, on each layout change.
        setupContent();
    }

    private static void initJoinPoints(){
        Factory factory = new Factory("OrderListActivity_.java", OrderListActivity_.class);
        // Static part for onCreate: a public method execution with one Bundle parameter and a void
        // return.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.order.impl.OrderListActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }
    static {
        initJoinPoints();

    }

    private void loadFlagFromIntent() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The containsKey check keeps flagType unchanged when the key is absent, instead of
            // overwriting it with getBoolean's false default.
            if (extras_.containsKey(OrderListActivity_.FLAG_TYPE_KEY2)) {
                this.flagType = extras_.getBoolean(OrderListActivity_.FLAG_TYPE_KEY2);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the flag so flagType follows the intent now returned by getIntent().
        loadFlagFromIntent();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        // Bridge that lets the static onCreateAspect call the parent onCreate on the target.
        super.onCreate(savedInstanceState);
    }

}
