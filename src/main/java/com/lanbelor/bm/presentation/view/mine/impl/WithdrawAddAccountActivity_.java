/*
 * Extends WithdrawAddAccountActivity, a form with bank name, ID number, phone, card number and
 * cardholder fields. The subclass sets up the parent's services, binds those views and routes
 * clicks. onCreate goes through onCreateWithAspect to doOnCreate. doOnCreate makes this instance's
 * OnViewChangedNotifier current, runs initPresenters, runs the parent onCreate, restores the
 * earlier notifier and finally inflates layout_act_withdraw_add_account. That setContentView call
 * fires the notifier, whose onViewChanged fills the view fields, sends back, bank-choice and
 * submit clicks to handleClick, and then calls initViews. showMessage is forwarded to the UI
 * thread, and IntentBuilder_ launches the screen.
 */
package com.lanbelor.bm.presentation.view.mine.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class WithdrawAddAccountActivity_
    extends WithdrawAddAccountActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Static description of onCreate, filled once by the static block. Every onCreate call makes
     * its join point from it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        // Runs once when the class loads and fills joinPointStaticPart with the onCreate
        // description.
        bindTextWatchers();
    }

    private static void bindTextWatchers() {
        Factory factory = new org.aspectj.runtime.reflect.Factory("WithdrawAddAccountActivity_.java", WithdrawAddAccountActivity_.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.mine.impl.WithdrawAddAccountActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// A fresh join point per call holds this activity and the saved state.
    	JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, savedInstanceState);
		onCreateWithAspect(this, savedInstanceState, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)makeJP);
    }
    private static final Object onCreateWithAspect(final WithdrawAddAccountActivity_ withdrawAddAccountActivity_, final Bundle savedInstanceState, final JoinPoint thisJoinPoint, final ActivityCreateAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
		doOnCreate(withdrawAddAccountActivity_, savedInstanceState, (JoinPoint)proceedingJoinPoint);
		return null;
	}
	private static final void doOnCreate(final WithdrawAddAccountActivity_ withdrawAddAccountActivity_, final Bundle savedInstanceState, final JoinPoint joinPoint) {
		// Saves the notifier that was current, so it can be restored right after the parent
		// onCreate.
		final OnViewChangedNotifier replaceNotifier = OnViewChangedNotifier.replaceNotifier(withdrawAddAccountActivity_.onViewChangedNotifier_);
        // Runs while this instance's notifier is current, so the listener registration inside
        // initPresenters lands there. The parent's fields are set before the parent onCreate can
        // read them.
        withdrawAddAccountActivity_.initPresenters(savedInstanceState);
		withdrawAddAccountActivity_.superOnCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(replaceNotifier);
		// The layout is set only after the notifier is restored. The overridden setContentView
		// still notifies this instance's own notifier, which runs onViewChanged and binds the
		// form.
		withdrawAddAccountActivity_.setContentView(R.layout.layout_act_withdraw_add_account);
	}

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives onViewChanged access to this activity's views through HasViews.
        return super.findViewById(id);
    }

    private void initPresenters(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The parent's inputMethodManager, addAccountPresenter and userSession are all assigned
        // here, ahead of the parent onCreate.
        WithdrawAddAccountActivity_.super.inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        WithdrawAddAccountActivity_.super.addAccountPresenter = com.lanbelor.bm.presentation.presenter.account.BankCardAddContextPresenter.create(this);
        WithdrawAddAccountActivity_.super.userSession = com.lanbelor.bm.session.SingletonUserManager.createSingleton(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies once the content is set, so the view fields are re-read for
        // whatever layout is now shown.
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

    public static WithdrawAddAccountActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new WithdrawAddAccountActivity_.IntentBuilder_(context);
    }

    public static WithdrawAddAccountActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new WithdrawAddAccountActivity_.IntentBuilder_(fragment);
    }

    public static WithdrawAddAccountActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new WithdrawAddAccountActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id. The fields take whatever is found,
        // while the listeners below are attached only to views that exist.
        WithdrawAddAccountActivity_.super.contentView = hasViews.internalFindViewById(R.id.root);
        WithdrawAddAccountActivity_.super.bankNameView = ((TextView) hasViews.internalFindViewById(R.id.bankName));
        WithdrawAddAccountActivity_.super.idNumberEdit = ((EditText) hasViews.internalFindViewById(R.id.editIdNumber));
        WithdrawAddAccountActivity_.super.phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.editPhone));
        WithdrawAddAccountActivity_.super.cardNumberEdit = ((EditText) hasViews.internalFindViewById(R.id.editBankCardNumber));
        WithdrawAddAccountActivity_.super.holderNameEdit = ((EditText) hasViews.internalFindViewById(R.id.editCardholder));
        WithdrawAddAccountActivity_.super.submitButton = ((Button) hasViews.internalFindViewById(R.id.btn));
        // The back button id comes from the com.lanbelor.im resources while the form ids come
        // from the app's R.
        View view_baseHeaderBack = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        // The bank-choice row id comes from the app's R, like the form fields.
        View view_rlBankChoose = hasViews.internalFindViewById(R.id.rlBankChoose);
        if (view_baseHeaderBack!= null) {
            view_baseHeaderBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Back, bank choice and submit all go to handleClick, which tells them apart
                    // by the clicked view.
                    WithdrawAddAccountActivity_.this.handleClick(view);
                }

            })
            ;
        }
        if (view_rlBankChoose!= null) {
            view_rlBankChoose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawAddAccountActivity_.this.handleClick(view);
                }

            })
            ;
        }
        // Tests the submitButton field assigned a few lines above from R.id.btn.
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawAddAccountActivity_.this.handleClick(view);
                }

            })
            ;
        }
        // initViews runs last, after every field and listener is in place.
        WithdrawAddAccountActivity_.super.initViews();
    }

    @Override
    public void showMessage(final String message) {
        // Posted to the UI thread, so presenters may call showMessage from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WithdrawAddAccountActivity_.super.showMessage(message);
            }

        }, 0);
    }

    /**
     * Builds the launch intent. The constructor used decides which object starts the activity for
     * a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WithdrawAddAccountActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, WithdrawAddAccountActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment to start the
            // activity.
            super(fragment.getActivity(), WithdrawAddAccountActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WithdrawAddAccountActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A non-Activity context starts the activity with no result, ignoring
            // requestCode, and the support fragment path drops lastOptions.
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

    }

    // Non-virtual call to the parent onCreate, used by the woven onCreate
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
