/*
 * Wraps PaymentActivity so that, before the parent's onCreate runs, it registers for view
 * callbacks, creates the payment presenter and the user-manager object, and copies the
 * prescription model and pay-success flag out of the launch extras. After super.onCreate, it sets
 * activity_payment as content. That fires onViewChanged, which binds the express, receiver and
 * button views, routes four views' clicks to onButtonClick, and calls initViews. setIntent reads
 * the extras again, so a replacement intent updates the same fields. The nested builder writes
 * those two extras and starts the activity from a Context or a Fragment.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.presenter.prescription.PaymentPresenterImpl;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PaymentActivity_ extends PaymentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key for the pay-success boolean. The builder's extraPaySuccess writes the same string and
     * bindViews reads it back.
     */
    public final static String EXTRA_IS_PAY_SUCCESS = "_flag_is_pay_success";

    /**
     * Key for the parcelable prescription model. extraModel writes it and bindViews reads it.
     */
    public final static String EXTRA_MODEL2 = "_flag_model";

    /**
     * Filled once at class load and wrapped into a new join point on each onCreate.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    //初始化Aspect
    static 
    {
        ajc$preClinit();
    }

    private static void ajc$preClinit()
    {
        Factory factory = new Factory("PaymentActivity_.java", com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
    }

    private static final Object onCreate_aroundBody1$advice(PaymentActivity_ paymentactivity_, Bundle bundle, JoinPoint joinpoint, ActivityCreateAspect activitycreateaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        // Runs the onCreate body with the activity and saved state, then returns null because
        // onCreate is void.
        onCreate_aroundBody0(paymentactivity_, bundle, proceedingjoinpoint);
        return null;
    }

    private static final void onCreate_aroundBody0(PaymentActivity_ paymentactivity_, Bundle bundle, JoinPoint joinpoint)
    {
        // Makes this instance's notifier current so registerViewListener registers against it. The
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(paymentactivity_.viewChangedNotifier_);
        paymentactivity_.registerViewListener(bundle);
        // By the time the parent's onCreate runs, the presenter, the user-manager object and the
        // extras fields are already set, because registerViewListener ran first.
        paymentactivity_.superOnCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Inflating here fires onViewChanged, so the view fields are bound only after
        // super.onCreate has returned.
        paymentactivity_.setContentView(R.layout.activity_payment);
    }

    public static com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_.PaymentIntentBuilder intent(Context context)
    {
        return new com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_.PaymentIntentBuilder(context);
    }

    public static com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_.PaymentIntentBuilder intent(Fragment fragment)
    {
        return new com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_.PaymentIntentBuilder(fragment);
    }

    public static com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_.PaymentIntentBuilder intent(android.support.v4.app.Fragment fragment)
    {
        return new com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_.PaymentIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Builds this call's join point with this activity as this and target and the saved state
        // as the argument.
        JoinPoint ajc$tjp_1 = Factory.makeJP(ajc$tjp_0, this, this, bundle);
        onCreate_aroundBody1$advice(this, bundle, ajc$tjp_1, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)ajc$tjp_1);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Field names and ids do not line up one-to-one: successView holds the topLine view,
        // paymentIcon the topBorder image, successIcon the logisticsInfo view, and unpaidHint the
        // addressInfo view. receiverNameText takes its id from com.lanbelor.im.R.
        expressStatusText = (TextView)hasviews.internalFindViewById(R.id.express);
        expressInfoView = (TextView)hasviews.internalFindViewById(R.id.expressTime);
        receiverNameText = (TextView)hasviews.internalFindViewById(com.lanbelor.im.R.id.name);
        receiverPhoneText = (TextView)hasviews.internalFindViewById(R.id.phone);
        receiverAddressText = (TextView)hasviews.internalFindViewById(R.id.address);
        submitButton = (Button)hasviews.internalFindViewById(R.id.btn);
        successView = hasviews.internalFindViewById(R.id.topLine);
        paymentIcon = (ImageView)hasviews.internalFindViewById(R.id.topBorder);
        successIcon = hasviews.internalFindViewById(R.id.logisticsInfo);
        unpaidHint = hasviews.internalFindViewById(R.id.addressInfo);
        // The back header, successIcon, unpaidHint and submitButton all route to onButtonClick,
        // which must tell them apart by the view passed in. Each one is skipped if its id is
        // missing from the layout.
        View view = hasviews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onButtonClick(view);
                }

            });
        if(successIcon != null)
            successIcon.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onButtonClick(view);
                }

            });
        if(unpaidHint != null)
            unpaidHint.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onButtonClick(view);
                }

            });
        if(submitButton != null)
            submitButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onButtonClick(view);
                }

            });
        // Runs only after every field and handler above is in place.
        initViews();
    }

    private void superOnCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return (T) findViewById(i);
    }

    private void registerViewListener(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before super.onCreate, so the presenter already exists when the parent's
        // onCreate runs. The factory receives this activity.
        paymentPresenter = PaymentPresenterImpl.create(this);
        titleProvider = SingletonUserManager.createSingleton(this);
        // Extras are copied before super.onCreate, so prescriptionModel and paySuccess hold their
        // launch values from the start of the lifecycle.
        bindViews();
    }

    private void bindViews()
    {
        // Only keys that are present overwrite a field. With no extras, or with a key missing, the
        // field keeps its current value. For example, an intent carrying only _flag_model leaves
        // paySuccess unchanged.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey(EXTRA_MODEL2))
                prescriptionModel = (IPrescriptionModel)bundle.getParcelable(EXTRA_MODEL2);
            if(bundle.containsKey(EXTRA_IS_PAY_SUCCESS))
                paySuccess = bundle.getBoolean(EXTRA_IS_PAY_SUCCESS);
        }
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Notifying after the content is set lets onViewChanged find the new views. The other two
        // overloads do the same.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        // super.setIntent must run first so that getIntent inside bindViews returns the new
        // intent. Only the extras-backed fields change; the views are not looked up again.
        super.setIntent(intent);
        bindViews();
    }



    public static class PaymentIntentBuilder extends ActivityIntentBuilder<PaymentIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        /**
         * Stores the model under the same key bindViews reads as EXTRA_MODEL2, and returns the
         * builder for chaining.
         */
        public com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_.PaymentIntentBuilder extraModel(IPrescriptionModel iprescriptionmodel)
        {
            return super.extra("_flag_model", iprescriptionmodel);
        }

        public com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_.PaymentIntentBuilder extraPaySuccess(boolean flag)
        {
            // Stores the flag under the key bindViews reads as EXTRA_IS_PAY_SUCCESS. For example,
            // extraPaySuccess(true) makes paySuccess true on launch.
            return super.extra("_flag_is_pay_success", flag);
        }

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // The route is chosen in order: support fragment (with no options passed), platform
            // fragment, Activity context, and otherwise plain startActivity. On that last path the
            // request code is not passed on, because a non-Activity context cannot receive a
            // result.
            if(supportFragment_ != null)
                supportFragment_.startActivityForResult(intent, i);
            else
            if(fragment_ != null)
                fragment_.startActivityForResult(intent, i, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public PaymentIntentBuilder(Context context)
        {
            super(context, com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_.class);
        }

        public PaymentIntentBuilder(Fragment fragment)
        {
            // The fragment's activity becomes the context. An unattached fragment gives null here.
            super(fragment.getActivity(), com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_.class);
            fragment_ = fragment;
        }

        public PaymentIntentBuilder(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_.class);
            supportFragment_ = fragment;
        }
    }

}
