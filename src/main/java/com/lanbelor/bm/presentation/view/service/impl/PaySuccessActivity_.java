/*
 * Sets up the payment-success screen, which needs no presenter: its setup only registers for view
 * changes and reads one int extra. onCreate goes through onCreateAdvice to onCreateBody. That
 * reads the flag, runs the real onCreate and inflates the layout. Inflating triggers
 * onViewChanged, which hooks the back and button views to onViewClick and then calls
 * setUpHeader(). The nested builder's flagFrom(...) writes the int that injectExtras reads back.
 */
package com.lanbelor.bm.presentation.view.service.impl;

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

public final class PaySuccessActivity_
    extends PaySuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by flagFrom(...) in the builder and by injectExtras. Both must use the same key for
     * the value to arrive.
     */
    public final static String FLAG_FROM_EXTRA = "_flag_from";
    /**
     * Made current only while initComponents runs, so the listener registration there attaches to
     * this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Filled in once by the static block when the class loads. Each onCreate reuses it and adds
     * only this instance and the bundle.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point for onCreate.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PaySuccessActivity_.java", PaySuccessActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.service.impl.PaySuccessActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    /**
     * Runs onCreate through the around advice of ActivityCreateAspect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // The same join point is passed twice, once as JoinPoint and once cast to
        // ProceedingJoinPoint, to fit the advice method's parameter list.
        onCreateAdvice(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @SuppressWarnings("unused")
    private static final Object onCreateAdvice(PaySuccessActivity_ that, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspectInstance, ProceedingJoinPoint aroundClosure) {
        // The whole setup is in onCreateBody. The returned null is never read, because onCreate
        // returns void.
        onCreateBody(that, savedInstanceState, aroundClosure);
        return null;
    }

    @SuppressWarnings("unused")
    private static final void onCreateBody(PaySuccessActivity_ that, Bundle savedInstanceState, final JoinPoint joinPoint) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(that.onViewChangedNotifier);
        // Reads flagFrom before the real onCreate, so the value is in place while the superclass
        // runs.
        that.initComponents(savedInstanceState);
        that.superOnCreate(savedInstanceState);
        // The earlier notifier is restored before the layout is set. This activity still gets the
        // views, because setContentView notifies its own notifier directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the listeners are attached and setUpHeader() runs only after
        // the superclass onCreate.
        that.setContentView(R.layout.activity_paysuccess);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast means a wrong view class fails at the caller's assignment. An id
        // missing from the layout returns null.
        return (T) findViewById(id);
    }

    private void initComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    /**
     * Views exist once super returns. Every call repeats the binding and setUpHeader().
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * The overload used chooses the builder constructor, and that choice controls how
     * startForResult launches the screen.
     */
    public static PaySuccessActivity_.PaySuccessIntentBuilder intent(Context context) {
        return new PaySuccessActivity_.PaySuccessIntentBuilder(context);
    }

    public static PaySuccessActivity_.PaySuccessIntentBuilder intent(Fragment fragment) {
        return new PaySuccessActivity_.PaySuccessIntentBuilder(fragment);
    }

    public static PaySuccessActivity_.PaySuccessIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new PaySuccessActivity_.PaySuccessIntentBuilder(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // Both views are kept only in locals, to attach listeners, and neither is stored in a
        // field.
        View view_com_lanbelor_im_R_id_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_R_id_btn = hasViews.internalFindViewById(R.id.btn);
        // A view missing from the layout gets no listener. Both buttons route to the single
        // onViewClick(View), which must branch on the view id.
        if (view_com_lanbelor_im_R_id_baseheader_back != null) {
            view_com_lanbelor_im_R_id_baseheader_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaySuccessActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_R_id_btn!= null) {
            view_R_id_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaySuccessActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // Runs after the listeners are attached, and runs again on every later setContentView
        // call.
        setUpHeader();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FLAG_FROM_EXTRA)) {
                // Example: a caller that used flagFrom(2) makes flagFrom 2 here. With no extras or
                // no key, the field keeps its existing value.
                flagFrom = extras_.getInt(FLAG_FROM_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent with the key overwrites flagFrom. Without the key, the old value
        // stays.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class PaySuccessIntentBuilder
        extends ActivityIntentBuilder<PaySuccessActivity_.PaySuccessIntentBuilder>
    {

        /**
         * At most one of these is set, by the constructor used. startForResult checks
         * supportFragment first.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public PaySuccessIntentBuilder(Context context) {
            super(context, PaySuccessActivity_.class);
        }

        public PaySuccessIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), PaySuccessActivity_.class);
            this.fragment = fragment;
        }

        public PaySuccessIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaySuccessActivity_.class);
            supportFragment = fragment;
        }

        /**
         * The launch goes through the support fragment, else the framework fragment, else an
         * Activity context, each of which receives the result. A non-Activity context starts the
         * screen with no result, so requestCode is unused there. The support-fragment path omits
         * lastOptions.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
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

        /**
         * Stores the value as an int extra, matching the getInt read in injectExtras.
         */
        public PaySuccessActivity_.PaySuccessIntentBuilder flagFrom(int flagFrom) {
            return super.extra(FLAG_FROM_EXTRA, flagFrom);
        }

    }

    /**
     * Exists because the static onCreateBody cannot use super, so it reaches the superclass
     * onCreate through this instance.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
