/*
 * Provides the concrete payment activity. It injects the order extra, sets the layout, wires the
 * clicks and then calls setupViews, with onCreate routed through an ActivityCreateAspect
 * around-advice path. performCreate makes this instance's view-change notifier current while init_
 * registers the listener and the base onCreate runs. Setting the layout then fires onViewChanged,
 * which attaches onChannelClick to the three views and runs setupViews. PayActivityBuilder is an
 * intent builder that offers another way to start the screen, from a Context or from either kind
 * of Fragment.
 */
package com.lanbelor.bm.presentation.view.pay;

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
import com.lanbelor.bm.presentation.model.PaymentModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PayActivity_
    extends PayActivityBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Filled once by the static initializer and reused for every onCreate join point.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Must hold the same value as PayActivityBase's EXTRA_ORDER_KEY, so that both start and the
     * builder reach injectExtras.
     */
    public final static String EXTRA_FLAG_ORDER = "flag_order";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The join point carries this instance as both this and target, plus the Bundle.
        JoinPoint _aroundCallJp=Factory.makeJP(onCreateJoinPoint, this, this,savedInstanceState);
        aroundOnCreate(this, savedInstanceState, _aroundCallJp, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) _aroundCallJp));
    }

    /**
     * Calls performCreate directly without using the aspect instance, and returns null because
     * onCreate is void.
     */
    private static final Object aroundOnCreate(final PayActivity_ that, Bundle savedInstanceState, JoinPoint _aroundCallJpNoParams, final ActivityCreateAspect ajc$aspectInstance, final ProceedingJoinPoint _aroundCallJp) {

        performCreate(that, savedInstanceState, _aroundCallJp);
        return null;
    }

    private static final void performCreate(PayActivity_ that, Bundle savedInstanceState, JoinPoint _aroundCallJpNoParams) {
        // The order matters here: this notifier must be current before init_ registers the
        // listener, and the previous notifier is made current again right afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(that.viewChangedNotifier_);
        that.init_(savedInstanceState);
        that.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout triggers onViewChanged and therefore setupViews, so the order extra
        // has already been injected by this point.
        that.setContentView(R.layout.activity_pay);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's type must match the actual view.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills order before the layout is set, because setupViews reads it.
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so listeners are wired and setupViews runs again
        // on every layout change.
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

    public static PayActivityBuilder builder(android.content.Context context) {
        return new PayActivityBuilder(context);
    }

    public static PayActivityBuilder builder(android.app.Fragment fragment) {
        return new PayActivityBuilder(fragment);
    }

    public static PayActivityBuilder builder(android.support.v4.app.Fragment fragment) {
        return new PayActivityBuilder(fragment);
    }

    static {
        // Fills onCreateJoinPoint before any instance can be created.
        PayActivity_.initJoinPoints();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If a view is missing it is skipped and gets no listener.
        View view_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_channel_ali = hasViews.internalFindViewById(R.id.channel_ali);
        View view_channel_wx = hasViews.internalFindViewById(R.id.channel_wx);
        if (view_baseheader_back!= null) {
            view_baseheader_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayActivity_.this.onChannelClick(view);
                }

            });
        }
        if (view_channel_ali!= null) {
            view_channel_ali.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayActivity_.this.onChannelClick(view);
                }

            });
        }
        if (view_channel_wx!= null) {
            view_channel_wx.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayActivity_.this.onChannelClick(view);
                }

            });
        }
        // Runs after the listeners are attached, so setupViews sees a fully wired screen.
        setupViews();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PayActivity_.java", PayActivity_.class);
        // Describes execution of a public onCreate(Bundle) returning void, declared in
        // PayActivity_.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.pay.PayActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever a new intent replaces the current one, so order follows the
        // latest intent.
        super.setIntent(newIntent);
        injectExtras();
    }

    private void injectExtras() {
        final Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            // If the key is absent, order keeps its previous value, which may be null.
            if (extras_.containsKey(EXTRA_FLAG_ORDER)) {
                this.order = ((PaymentModel) extras_.getParcelable(EXTRA_FLAG_ORDER));
            }
        }
    }

    /**
     * Lets the static performCreate reach the inherited onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class PayActivityBuilder
        extends ActivityIntentBuilder<PayActivityBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragment1_;

        public PayActivityBuilder(Context context) {
            super(context, PayActivity_.class);
        }

        public PayActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), PayActivity_.class);
            fragment_ = fragment;
        }

        public PayActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PayActivity_.class);
            fragment1_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment first, then a platform fragment with options, then an
            // Activity context. A plain Context starts the screen without a result.
            if (fragment1_!= null) {
                fragment1_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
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

        /**
         * Typed setter that stores the order under the shared extra key.
         */
        public PayActivityBuilder order(PaymentModel order) {
            return super.extra(EXTRA_FLAG_ORDER, order);
        }

    }

}
