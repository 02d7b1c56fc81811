/*
 * Runs the recharge screen on top of RechargeActivity. onCreate builds a join point and passes
 * control through onCreateWithAspect to onCreateBody, which injects the presenter and user
 * manager, runs the superclass onCreate and then sets the layout. Each setContentView overload
 * fires the instance notifier, on which initInjectedFields registered this activity. As a result,
 * onViewChanged binds the amount input and the two payment icons, routes four click targets to
 * onClickView and finally calls initViews. RechargeActivityBuilder starts the screen from a
 * Context or from either kind of Fragment, and picks how to launch for a result from what it was
 * built with.
 */
package com.lanbelor.bm.presentation.view.mine.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.account.RechargeContextPresenter;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 充值页
 */
public final class RechargeActivity_ extends RechargeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. onCreateBody makes it current while fields are injected, so the
     * registration lands on it; the setContentView overloads fire it.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Static description of the onCreate execution, filled in by initJoinPoints from the static
     * initializer before any instance can run onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The join point records this activity as both the caller and the target, with the saved
        // state as its single argument.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        onCreateWithAspect(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    private static final Object onCreateWithAspect(RechargeActivity_ __this, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspectOf, ProceedingJoinPoint pjp)
    {
        // The body runs with the join point as its last argument; the Object result of this method
        // is always null.
        onCreateBody(__this, savedInstanceState, pjp);
        return null;
    }

    private static final void onCreateBody(RechargeActivity_ __this, Bundle savedInstanceState, JoinPoint joinPoint)
    {
        // replaceNotifier makes this instance's notifier current and returns the one it displaced,
        // so that one can be put back once injection is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(__this.notifier);
        // Injection happens before super.onCreate, so the presenter and user manager are already
        // set while the superclass onCreate runs.
        __this.initInjectedFields(savedInstanceState);
        __this.superOnCreate(savedInstanceState);
        // Restoring the previous notifier does not affect the layout binding below, because
        // setContentView fires the instance field, not the current notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, and its notifyViewChanged call is what triggers onViewChanged;
        // until this line the view fields are unassigned.
        __this.setContentView(R.layout.layout_act_recharge);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the caller assigns the result.
        return (T)findViewById(id);
    }

    private void initInjectedFields(Bundle savedInstanceState)
    {
        // Registers on the notifier that onCreateBody made current, so onViewChanged runs after
        // each later setContentView.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = RechargeContextPresenter.create(this);
        userManager = SingletonUserManager.createSingleton(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views are already inflated when
        // onViewChanged looks them up. Calling any overload again re-binds the fields, adds fresh
        // listeners and repeats initViews.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static RechargeActivityBuilder builder(Context context)
    {
        // With a plain Context, startForResult takes the Activity path only when that context is
        // an Activity.
        return new RechargeActivityBuilder(context);
    }

    public static RechargeActivityBuilder builderFor(Fragment fragment)
    {
        // The fragment must be attached, since its getActivity result becomes the builder's
        // context.
        return new RechargeActivityBuilder(fragment);
    }

    public static RechargeActivityBuilder builderFor(android.support.v4.app.Fragment supportFragment)
    {
        return new RechargeActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // An id missing from the layout leaves its field null; a cast fails only when a view of
        // another type carries the id.
        amountInput = ((EditText) hasViews.internalFindViewById(R.id.input_money));
        wechatIcon = ((ImageView) hasViews.internalFindViewById(R.id.wechatimg));
        alipayIcon = ((ImageView) hasViews.internalFindViewById(R.id.alipayimg));
        View view_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_rlWechat = hasViews.internalFindViewById(R.id.rlWechat);
        View view_rlAlipay = hasViews.internalFindViewById(R.id.rlAlipay);
        View view_btn = hasViews.internalFindViewById(R.id.btn);
        // Listeners go only on views that were found. The back button, both payment rows and the
        // submit button all call onClickView with the clicked view.
        if (view_baseheader_back!= null) {
            view_baseheader_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClickView(view);
                }

            }
            );
        }
        if (view_rlWechat!= null) {
            view_rlWechat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClickView(view);
                }

            }
            );
        }
        if (view_rlAlipay!= null) {
            view_rlAlipay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClickView(view);
                }

            }
            );
        }
        if (view_btn!= null) {
            view_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClickView(view);
                }

            }
            );
        }
        // initViews runs after every field above is assigned, though any of them may still be
        // null.
        initViews();
    }

    static {
        // Runs once at class load, so onCreateJoinPoint is set before the first onCreate.
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("RechargeActivity_.java", RechargeActivity_.class);
        // join point for onCreate
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.mine.impl.RechargeActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);    }

    private void superOnCreate(Bundle savedInstanceState)
    {
        // Gives the static onCreateBody a way to reach RechargeActivity's onCreate past the
        // override in this class.
        super.onCreate(savedInstanceState);
    }

    public static class RechargeActivityBuilder
        extends ActivityIntentBuilder<RechargeActivityBuilder>
    {

        /**
         * Only the field matching the constructor used is set; both stay null when the builder is
         * built from a Context.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public RechargeActivityBuilder(Context context) {
            super(context, RechargeActivity_.class);
        }

        public RechargeActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), RechargeActivity_.class);
            this.fragment = fragment;
        }

        public RechargeActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RechargeActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is the support fragment, then the platform fragment, then an
            // Activity context. The support fragment call passes no options, so lastOptions
            // reaches only the other calls.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Example: when built from a non-Activity context, neither fragment is set and
                    // the instanceof test fails. startActivity is used instead, requestCode is
                    // dropped and no result comes back.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                        return new PostActivityStarter(context);
                    }
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
