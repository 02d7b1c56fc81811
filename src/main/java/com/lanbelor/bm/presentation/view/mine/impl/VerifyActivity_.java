/*
 * Runs the verification screen on top of VerifyActivity. onCreate routes through a join point to
 * onCreateBody, which injects a presenter built by CouponPresenter.create and the account store
 * while this instance's notifier is current, runs the superclass onCreate and then sets the
 * layout. That layout triggers onViewChanged, which binds the phone text, code input and send
 * button, wires three click targets and calls initViews. showMessage and showCountdown are
 * redirected onto the main thread before their superclass versions run, so they can be called from
 * any thread. VerifyActivityBuilder starts the screen from a Context or a Fragment.
 */
package com.lanbelor.bm.presentation.view.mine.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.account.CouponPresenter;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class VerifyActivity_ extends VerifyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The notifier belongs to this activity, and every setContentView overload fires it.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Built once in the static initializer, so it is ready before the first onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The join point carries this activity as caller and target, with the saved state as its
        // one argument.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        onCreateWithAspect(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    private static final Object onCreateWithAspect(VerifyActivity_ __this, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspectOf, ProceedingJoinPoint pjp)
    {
        // Only the body runs here; null is always returned.
        onCreateBody(__this, savedInstanceState, pjp);
        return null;
    }

    private static final void onCreateBody(VerifyActivity_ __this, Bundle savedInstanceState, JoinPoint joinPoint)
    {
        // The displaced notifier is saved so the swap can be undone right after injection.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(__this.notifier);
        // Injecting before super.onCreate makes presenter and accountStore available to
        // VerifyActivity's onCreate.
        __this.initInjectedFields(savedInstanceState);
        __this.superOnCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set; this is harmless because
        // setContentView uses the instance field.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what starts view binding via onViewChanged, so the view fields are
        // unassigned until this call.
        __this.setContentView(R.layout.layout_act_verify);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // The cast is not checked here; a wrong view type throws ClassCastException at the
        // caller's assignment.
        return (T)findViewById(id);
    }

    private void initInjectedFields(Bundle savedInstanceState)
    {
        // Registers this activity on the notifier that onCreateBody made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = CouponPresenter.create(this);
        accountStore = SingletonUserManager.createSingleton(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notification follows inflation so the lookups find the new views; each further call
        // rebinds and runs initViews again.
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

    public static VerifyActivityBuilder builder(Context context)
    {
        // startForResult uses the Activity path for this builder only if the given context is an
        // Activity.
        return new VerifyActivityBuilder(context);
    }

    public static VerifyActivityBuilder builderFor(Fragment fragment)
    {
        // The fragment must be attached; its activity is the context used to build the intent.
        return new VerifyActivityBuilder(fragment);
    }

    public static VerifyActivityBuilder builderFor(android.support.v4.app.Fragment supportFragment)
    {
        return new VerifyActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // A missing id leaves the field null; a view of another type under the id makes the cast
        // fail.
        phoneText = ((TextView) hasViews.internalFindViewById(R.id.phone));
        codeInput = ((EditText) hasViews.internalFindViewById(R.id.etCode));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.applyCode));
        View view_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_btn = hasViews.internalFindViewById(R.id.btn);
        // Listeners go only on views that exist. The back button, sendButton and btn all share
        // onClick.
        if (view_baseheader_back!= null) {
            view_baseheader_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VerifyActivity_.this.onClick(view);
                }

            }
            );
        }
        if (sendButton!= null) {
            sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VerifyActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_btn!= null) {
            view_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VerifyActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called after every lookup and listener, so initViews sees the final field values, null
        // ones included.
        initViews();
    }

    static {
        // Fills onCreateJoinPoint at class load.
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("VerifyActivity_.java", VerifyActivity_.class);
        // join point for onCreate
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.mine.impl.VerifyActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);    }

    private void superOnCreate(Bundle savedInstanceState)
    {
        // Gives the static onCreateBody access to VerifyActivity's onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showMessage(final String message)
    {
        // The message is queued for the main thread with no delay, and the superclass showMessage
        // runs there. The caller returns without waiting, so the message may appear after it has
        // moved on.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VerifyActivity_.super.showMessage(message);
            }

        }
        , 0L);
    }

    @Override
    protected void showCountdown(final long pMillis)
    {
        // pMillis is final so the Runnable can capture it; the superclass showCountdown runs on
        // the main thread with the same value.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VerifyActivity_.super.showCountdown(pMillis);
            }

        }
        , 0L);
    }

    public static class VerifyActivityBuilder
        extends ActivityIntentBuilder<VerifyActivityBuilder>
    {

        /**
         * Set according to the constructor used; both stay null for the Context constructor.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public VerifyActivityBuilder(Context context) {
            super(context, VerifyActivity_.class);
        }

        public VerifyActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), VerifyActivity_.class);
            this.fragment = fragment;
        }

        public VerifyActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VerifyActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is the support fragment, then the platform fragment, then the context;
            // only the support fragment call omits lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so it gets a plain
                    // startActivity and requestCode is unused.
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
