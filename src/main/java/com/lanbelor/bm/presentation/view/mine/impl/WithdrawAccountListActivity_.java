/*
 * Extends WithdrawAccountListActivity so that its dependencies, header listeners and launch extra
 * are in place during the parent's creation. onCreate builds an AspectJ join point and goes
 * through onCreateWithAspect to doOnCreate. doOnCreate makes this instance's OnViewChangedNotifier
 * current, runs initPresenters, runs the parent onCreate and then restores the earlier notifier.
 * When any setContentView overload runs, the notifier calls onViewChanged, which hooks the header
 * buttons to handleClick and then calls initViews. IntentBuilder_ starts the screen and can carry
 * an int under EXTRA_FIBI, which bindRefreshLayout copies into amount.
 */
package com.lanbelor.bm.presentation.view.mine.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.im.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class WithdrawAccountListActivity_
    extends WithdrawAccountListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key written by IntentBuilder_.withFibi and read by bindRefreshLayout.
     */
    public final static String EXTRA_FIBI = "_fibi";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Static description of the onCreate execution, filled once by the static block and shared by
     * every join point made in onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new org.aspectj.runtime.reflect.Factory("WithdrawAccountListActivity_.java", WithdrawAccountListActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.mine.impl.WithdrawAccountListActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Each onCreate call makes its own join point, holding this activity and the saved state.
    	JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
		onCreateWithAspect(this, savedInstanceState, makeJP, ActivityCreateAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint)makeJP);
    }
    private static final Object onCreateWithAspect(final WithdrawAccountListActivity_ withdrawAccountListActivity_, final Bundle savedInstanceState, final JoinPoint thisJoinPoint, final ActivityCreateAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
		doOnCreate(withdrawAccountListActivity_, savedInstanceState, (JoinPoint)proceedingJoinPoint);
		return null;
	}
	private static final void doOnCreate(final WithdrawAccountListActivity_ withdrawAccountListActivity_, final Bundle savedInstanceState, final JoinPoint joinPoint) {
		// replaceNotifier returns the notifier that was current before, which is kept so it can be
		// put back once the parent onCreate has run.
		final OnViewChangedNotifier replaceNotifier = OnViewChangedNotifier.replaceNotifier(withdrawAccountListActivity_.onViewChangedNotifier_);
        // Runs while this instance's notifier is current, so the listener registered inside
        // initPresenters lands on it. The parent's fields are also set before the parent onCreate
        // can use them.
        withdrawAccountListActivity_.initPresenters(savedInstanceState);
		withdrawAccountListActivity_.superOnCreate(savedInstanceState);
		// Puts back the previous notifier, so registrations made elsewhere after this point do not
		// land on this instance's notifier.
		OnViewChangedNotifier.replaceNotifier(replaceNotifier);
	}

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up this activity's views through the HasViews interface.
        return super.findViewById(id);
    }

    private void initPresenters(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // userSession and withdrawPresenter are written straight into the parent's fields, ahead
        // of the parent onCreate.
        WithdrawAccountListActivity_.super.userSession = com.lanbelor.bm.session.SingletonUserManager.createSingleton(this);
        WithdrawAccountListActivity_.super.withdrawPresenter = com.lanbelor.bm.presentation.presenter.account.CoinWithdrawContextPresenter.create(this);
        // Reads the launch extra here, so amount is set before the parent onCreate runs.
        bindRefreshLayout();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content changes, so onViewChanged runs again for
        // whichever layout is now shown.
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

    public static WithdrawAccountListActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new WithdrawAccountListActivity_.IntentBuilder_(context);
    }

    public static WithdrawAccountListActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new WithdrawAccountListActivity_.IntentBuilder_(fragment);
    }

    public static WithdrawAccountListActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new WithdrawAccountListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either lookup returns null when the current layout lacks that id, and a listener is
        // attached only when its view exists.
        View view_baseHeaderBack = hasViews.internalFindViewById(R.id.baseheader_back);
        View view_baseHeaderFunc = hasViews.internalFindViewById(R.id.baseheader_func);
        if (view_baseHeaderBack!= null) {
            view_baseHeaderBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawAccountListActivity_.this.handleClick(view);
                }

            })
            ;
        }
        if (view_baseHeaderFunc!= null) {
            view_baseHeaderFunc.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawAccountListActivity_.this.handleClick(view);
                }

            })
            ;
        }
        // Called after the listeners are attached, so initViews sees the header already wired.
        WithdrawAccountListActivity_.super.initViews();
    }

    private void bindRefreshLayout() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // amount is overwritten only when the extra is present. With no extras, or no such key, it
        // keeps its current value.
        if (extras_ != null && extras_.containsKey(EXTRA_FIBI)) {
            this.amount = extras_.getInt(EXTRA_FIBI);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces the stored one and its extra is read again; without the key,
        // amount stays unchanged.
        bindRefreshLayout();
    }

    @Override
    public void showError(final String errorMsg) {
        // Hands the parent showError to the UI thread with no delay, so a caller on another thread
        // can still report an error.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WithdrawAccountListActivity_.super.showError(errorMsg);
            }

        }, 0);
    }

    /**
     * Builds the launch intent. The constructor used decides which object starts the activity in
     * startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WithdrawAccountListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, WithdrawAccountListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment itself is kept
            // so it can start the activity and receive the result.
            super(fragment.getActivity(), WithdrawAccountListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WithdrawAccountListActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context; only these receive a result. A plain Context starts the activity normally,
            // and requestCode is not used. The support fragment call does not pass lastOptions.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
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
         * Puts the value under EXTRA_FIBI; bindRefreshLayout copies it into amount when the
         * activity is created.
         */
        public WithdrawAccountListActivity_.IntentBuilder_ withFibi(int Fibi) {
            return super.extra(EXTRA_FIBI, Fibi);
        }

    }

    // Non-virtual call to the parent onCreate, used by the woven onCreate
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
