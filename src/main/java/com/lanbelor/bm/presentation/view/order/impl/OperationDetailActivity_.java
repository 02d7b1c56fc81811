/*
 * Subclass of OperationDetailActivity that creates the activity through the ActivityCreateAspect
 * join point. In order, it registers itself with its own notifier, creates the presenter, reads
 * the order Parcelable from the intent, calls super.onCreate and inflates
 * activity_operationdetail. Inflating triggers onViewChanged, which looks up the image views,
 * assigns orderNo while reporting that field set to TextViewFilterAspect, routes the back and btn
 * clicks to one onClick, and calls initViews. The intent builder stores the order under
 * EXTRA_ORDER, and bindData reads it back from the same key, again on every setIntent.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.TextViewFilterAspect;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.order.OrderDetailPresenterFactory;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class OperationDetailActivity_ extends OperationDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by withOrder, which writes the order, and bindData, which checks for it
     * before reading.
     */
    public final static String EXTRA_ORDER = "_order";
    /**
     * Instance notifier that receives the registration from injectDependencies and is fired by
     * every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private static final void onCreateBody(OperationDetailActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // The swap makes registerOnViewChangedListener in injectDependencies attach to this
        // activity's notifier. The earlier notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.onViewChangedNotifier_);
        // Injection includes bindData, so order is read from the intent before super.onCreate
        // runs.
        activity.injectDependencies(savedInstanceState);
        activity.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation comes after the static notifier has been restored, but setContentView fires
        // the instance notifier directly, so onViewChanged still runs. It runs after
        // super.onCreate has returned.
        activity.setContentView(R.layout.activity_operationdetail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // HasViews lookup that onViewChanged uses for every view below.
        return findViewById(id);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = OrderDetailPresenterFactory.create(this);
        // getIntent() here returns the intent that launched the activity; a later setIntent
        // triggers bindData again.
        bindData();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notify call comes after super, so onViewChanged sees the inflated content.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Use withOrder on the returned builder to supply the order this screen reads.
     */
    public static OperationDetailActivity_.OperationDetailIntentBuilder intentBuilder(Context context) {
        return new OperationDetailActivity_.OperationDetailIntentBuilder(context);
    }

    public static OperationDetailActivity_.OperationDetailIntentBuilder intentBuilder(Fragment fragment) {
        return new OperationDetailActivity_.OperationDetailIntentBuilder(fragment);
    }

    public static OperationDetailActivity_.OperationDetailIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new OperationDetailActivity_.OperationDetailIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups go by id. The GridLayout cast fails if a view of another type sits under
        // R.id.images.
        rootView = hasViews.internalFindViewById(R.id.imagesContainer);
        imagesContainer = ((GridLayout) hasViews.internalFindViewById(R.id.images));
        {
            // The cast sits outside the try block, so a cast failure here skips the aspect call
            // below.
            TextView _view = ((TextView) hasViews.internalFindViewById(R.id.orderNo));
            // The field-set join point describes the assignment to orderNo and is bound to this
            // instance and the new TextView.
            JoinPoint joinPoint = Factory.makeJP(OperationDetailActivity_.orderNoSetJoinPoint, this, this, _view);
			try {
				orderNo = _view;
			} finally {
				// Because it sits in finally, the aspect receives the TextView after orderNo
				// already holds it.
				TextViewFilterAspect.aspectOf().weaveAdvice(joinPoint, _view);
			}
        }
        
        View view_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        // Either view may be absent from the layout; each listener is attached only when its
        // lookup returns a view.
        View view_btn = hasViews.internalFindViewById(R.id.btn);
        
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Both the back button and btn send clicks to the same onClick. The clicked
                    // view is passed along, and the handler can tell them apart by it.
                    OperationDetailActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_btn!= null) {
            view_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OperationDetailActivity_.this.onClick(view);
                }

            }
            );
        }

        // Called last, once the view fields are set and the click listeners attached.
        initViews();
    }

    private void bindData() {
        // A missing extras Bundle or a missing key leaves order untouched. After setIntent, order
        // therefore keeps its previous value when the new intent carries no order.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_ORDER)) {
                // The literal key is the same string as EXTRA_ORDER. The value must be an
                // IServiceOrderModel, or the cast fails.
                order = ((IServiceOrderModel) extras_.getParcelable("_order"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so order follows the new intent, within the missing-key rule
        // described in bindData.
        bindData();
    }

    public static class OperationDetailIntentBuilder
        extends ActivityIntentBuilder<OperationDetailActivity_.OperationDetailIntentBuilder>
    {

        /**
         * Exactly one of these is set when the builder is made from a fragment; neither is set
         * when it is made from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public OperationDetailIntentBuilder(Context context) {
            super(context, OperationDetailActivity_.class);
        }

        public OperationDetailIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), OperationDetailActivity_.class);
            fragment_ = fragment;
        }

        public OperationDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OperationDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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

        public OperationDetailActivity_.OperationDetailIntentBuilder withOrder(IServiceOrderModel order) {
            // Puts the order under EXTRA_ORDER, the key bindData later checks.
            return super.extra(EXTRA_ORDER, order);
        }

    }

    /**
     * Both descriptors are declared before the static block, so the block's assignments are not
     * undone by these = null initializers.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart orderNoSetJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OperationDetailActivity_.java", OperationDetailActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.order.impl.OperationDetailActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
        // Describes the assignment to orderNo as declared on OperationDetailActivity;
        // onViewChanged binds it to a join point with each new TextView.
        orderNoSetJoinPoint = factory.makeSJP("field-set", factory.makeFieldSig("4", "orderNo", "com.lanbelor.bm.presentation.view.order.impl.OperationDetailActivity", "android.widget.TextView"), 88);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The join point is rebuilt on every call from the shared method-execution descriptor.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        onCreateAspect(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) joinPoint));
    }

    // Around advice of ActivityCreateAspect, which proceeds straight to the original body
    private static final Object onCreateAspect(OperationDetailActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint,
            ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Passes control straight into the body and returns null, which onCreate ignores.
        onCreateBody(activity, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Private bridge that lets the static onCreateBody call super.onCreate without recursing
        // through this class's onCreate.
        super.onCreate(savedInstanceState);
    }

}
