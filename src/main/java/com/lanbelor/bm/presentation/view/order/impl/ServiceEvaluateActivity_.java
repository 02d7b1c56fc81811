/*
 * Wraps the service-evaluation screen so callers can start it with an order model, and so it binds
 * three rating bars, a comment box, a word-count text and two header buttons once the layout is
 * set. IntentBuilder stores the order under ORDER_KEY2. On creation, onCreate goes through an
 * AspectJ join point. onCreateAspect makes this activity's notifier current and registers the
 * activity. It creates presenter and helper, reads order, calls the parent onCreate, restores the
 * notifier and sets activity_service_evaluat. That fires onViewChanged, which fills the view
 * fields, points both header buttons at onHeaderClick and calls initViews. setIntent rereads the
 * order.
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
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.session.SingletonUserManager;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.order.ContextServiceEvaluatePresenter;
import com.lanbelor.bm.presentation.view.components.CustomRatingBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ServiceEvaluateActivity_
        extends ServiceEvaluateActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Extras key for the order model; withOrder writes the same literal, so both must change
     * together.
     */
    public final static String ORDER_KEY2 = "_order";
    /**
     * Instance notifier; made current during creation so this activity registers in it, then fired
     * by every setContentView override.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Assigned once by the static initializer and reused for every onCreate join point.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    /**
     * The intent builder for this activity.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<ServiceEvaluateActivity_.IntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, ServiceEvaluateActivity_.class);
        }

        /**
         * getActivity() provides the context here, which is null if the fragment is not attached.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ServiceEvaluateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ServiceEvaluateActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Whichever caller is set first, in the order support fragment, platform fragment,
            // Activity, starts the screen and receives the result.
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a plain context no result can be delivered, so the request code
                        // goes unused and the screen is started normally.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Put under "_order" and read back by loadOrderFromIntent with getParcelable and a cast to
         * IServiceOrderModel.
         */
        public IntentBuilder withOrder(IServiceOrderModel order) {
            return super.extra("_order", order);
        }

    }

    public static ServiceEvaluateActivity_.IntentBuilder intentBuilder(Context context) {
        return new ServiceEvaluateActivity_.IntentBuilder(context);
    }

    public static ServiceEvaluateActivity_.IntentBuilder intentBuilder(Fragment fragment) {
        return new ServiceEvaluateActivity_.IntentBuilder(fragment);
    }

    public static ServiceEvaluateActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new ServiceEvaluateActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint jp = Factory.makeJP(onCreateJoinPoint,this,this,savedInstanceState);
        // Builds the join point for this onCreate call and hands it, cast to ProceedingJoinPoint,
        // to performOnCreate.
        performOnCreate(this,savedInstanceState,jp, ActivityCreateAspect.aspectOf(),(ProceedingJoinPoint) jp);
    }
    private final static Object performOnCreate(ServiceEvaluateActivity_ target, Bundle savedInstanceState, JoinPoint thisJoinPoint, ActivityCreateAspect aspect, org.aspectj.lang.ProceedingJoinPoint aroundJoinPoint) {

        // Calls onCreateAspect directly; the aspect parameter is not used in this body, and the
        // return is always null.
        onCreateAspect(target,savedInstanceState,aroundJoinPoint);
        return null;
    }
    private final static void onCreateAspect(ServiceEvaluateActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint) {

        // While this notifier is current, the listener added in initOnCreate joins this activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.viewChangedNotifier_);
        target.initOnCreate(savedInstanceState);
        // presenter, helper and order are all set before the parent onCreate runs, so it can rely
        // on them.
        target.super$onCreate(savedInstanceState);
        // Restores the earlier notifier before the layout goes in.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so the view fields stay null until this call
        // returns.
        target.setContentView(R.layout.activity_service_evaluat);
    }

    private void initOnCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both objects are built from this activity before the parent onCreate; helper comes from
        // SingletonUserManager.createSingleton.
        this.presenter = ContextServiceEvaluatePresenter.create(this);
        this.helper = SingletonUserManager.createSingleton(this);
        loadOrderFromIntent();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; the casts in onViewChanged throw ClassCastException
        // if an id names a different view class.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call lets onViewChanged look up views of the layout just set.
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
        // Each lookup returns null when the layout lacks the id, so these fields can be null when
        // initViews runs.
        this.serviceRating = ((CustomRatingBar) hasViews.internalFindViewById(R.id.general));
        this.doctorRating = ((CustomRatingBar) hasViews.internalFindViewById(R.id.effect));
        this.environmentRating = ((CustomRatingBar) hasViews.internalFindViewById(R.id.attitude));
        this.commentEdit = ((EditText) hasViews.internalFindViewById(R.id.edit));
        this.wordCountText = ((TextView) hasViews.internalFindViewById(R.id.tvDescTip));
        // Both header ids come from the com.lanbelor.im resources. Either may be absent, in
        // which case its click is not bound.
        View view_base_header_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_base_header_func = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_func);
        if (view_base_header_back!= null) {
            view_base_header_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onHeaderClick(view);
                }

            }
            );
        }
        if (view_base_header_func!= null) {
            view_base_header_func.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Both header views share onHeaderClick, which receives the tapped view and
                    // can tell the two apart by it.
                    onHeaderClick(view);
                }

            }
            );
        }
        // Called last, after all view fields are assigned and both header clicks are bound.
        initViews();
    }

    private static void initJoinPoints(){
        Factory factory = new Factory("ServiceEvaluateActivity_.java", ServiceEvaluateActivity_.class);
        // Static part for onCreate: a public method execution with a Bundle parameter and a void
        // return.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.order.impl.ServiceEvaluateActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }
    static {
        initJoinPoints();

    }

    private void loadOrderFromIntent() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // If the extras are missing or lack the key, order keeps its previous value.
            if (extras_.containsKey(ServiceEvaluateActivity_.ORDER_KEY2)) {
                this.order = ((IServiceOrderModel) extras_.getParcelable(ServiceEvaluateActivity_.ORDER_KEY2));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Makes order follow the replacement intent whenever it carries the key.
        loadOrderFromIntent();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        // Lets the static onCreateAspect call the parent onCreate on the target activity.
        super.onCreate(savedInstanceState);
    }

}
