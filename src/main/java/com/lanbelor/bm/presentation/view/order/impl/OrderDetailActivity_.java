/*
 * Wraps the order-detail screen so callers can start it with an order model attached, and so its
 * views get wired once the layout is set. Callers build the launch intent through intentBuilder
 * and IntentBuilder, which store the model under MODEL_KEY. On creation, onCreate goes through an
 * AspectJ join point, reads the model into the inherited order field, runs the parent onCreate and
 * then sets activity_orderview. That setContentView call fires onViewChanged, which binds the back
 * button and calls initViews. A later setIntent reads the model again.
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
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class OrderDetailActivity_
        extends OrderDetailActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Extras key for the order model; withModel writes the same literal, so the two must stay
     * equal or the model is never found.
     */
    public final static String MODEL_KEY = "_model";
    /**
     * Per-instance notifier; onCreateAspect makes it current while listeners register, and each
     * setContentView override fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Filled once by the static initializer at class load and reused for every onCreate join
     * point.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    /**
     * The intent builder for this activity.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<OrderDetailActivity_.IntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, OrderDetailActivity_.class);
        }

        /**
         * The fragment must be attached, because its getActivity() supplies the context; a
         * detached fragment gives a null context.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), OrderDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderDetailActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks who starts the activity so the result returns to the right caller: support
            // fragment first, then platform fragment, then an Activity context.
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under the key that loadModelFromIntent reads back with getParcelable.
         */
        public IntentBuilder withModel(IServiceOrderModel model) {
            return super.extra("_model", model);
        }

    }

    public static OrderDetailActivity_.IntentBuilder intentBuilder(Context context) {
        return new OrderDetailActivity_.IntentBuilder(context);
    }

    public static OrderDetailActivity_.IntentBuilder intentBuilder(Fragment fragment) {
        return new OrderDetailActivity_.IntentBuilder(fragment);
    }

    public static OrderDetailActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new OrderDetailActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the runtime join point with this activity as both this and target and the saved
        // state as its only argument.
        JoinPoint jp = Factory.makeJP(onCreateJoinPoint,this,this,savedInstanceState);
        performOnCreate(this,savedInstanceState,jp, ActivityCreateAspect.aspectOf(),(ProceedingJoinPoint) jp);
    }
    /**
     * Receives the aspect and both join points but only forwards to onCreateAspect, then returns
     * null.
     */
    private final static Object performOnCreate(OrderDetailActivity_ target, Bundle savedInstanceState, JoinPoint thisJoinPoint, ActivityCreateAspect aspect, org.aspectj.lang.ProceedingJoinPoint aroundJoinPoint) {

        onCreateAspect(target,savedInstanceState,aroundJoinPoint);
        return null;
    }
    private final static void onCreateAspect(OrderDetailActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint) {

        // Makes this activity's notifier current so the listener registered in initOnCreate lands
        // in it; the previous one is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.viewChangedNotifier_);
        target.initOnCreate(savedInstanceState);
        // The model is read before the parent onCreate, so OrderDetailActivity can already use
        // order there.
        target.super$onCreate(savedInstanceState);
        // Restored before setContentView so no later registration goes into this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged and so onViewChanged; views exist only
        // from this point on.
        target.setContentView(R.layout.activity_orderview);
    }

    private void initOnCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadModelFromIntent();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change runs onViewChanged again, so the header binding and initViews repeat
        // for every new layout.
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
        // This id comes from the com.lanbelor.im resources. Layouts without this header skip the
        // click binding.
        View view_base_header_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if (view_base_header_back!= null) {
            view_base_header_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Qualified with OrderDetailActivity_.this so the activity's onClick handles
                    // the tap, not the anonymous listener's own onClick.
                    OrderDetailActivity_.this.onClick(view);
                }

            }
            );
        }
        initViews();
    }

    private static void initJoinPoints(){
        Factory factory = new Factory("OrderDetailActivity_.java", OrderDetailActivity_.class);
        // Describes onCreate as a public method execution taking a Bundle named savedInstanceState
        // and returning void.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.order.impl.OrderDetailActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    }
    static {
        initJoinPoints();

    }

    private void loadModelFromIntent() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // With no extras, or extras without this key, order keeps whatever value it already
            // held.
            if (extras_.containsKey(OrderDetailActivity_.MODEL_KEY)) {
                this.order = ((IServiceOrderModel) extras_.getParcelable(OrderDetailActivity_.MODEL_KEY));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps order in step with the newest intent; otherwise it would still hold the model from
        // the first one.
        loadModelFromIntent();
    }

    /**
     * Gives the static onCreateAspect a way to reach the parent onCreate, which super cannot do
     * from a static method.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
