/*
 * Extends WithdrawMoneyActivity, a screen with an available-balance label, an amount field and a
 * next button. onCreate builds an AspectJ join point and passes through onCreateWithAspect to
 * doOnCreate. doOnCreate makes this instance's OnViewChangedNotifier current, sets accountStore in
 * initPresenters, runs the parent onCreate, restores the earlier notifier and then inflates
 * layout_act_withdraw_money. Inflating the layout triggers onViewChanged, which binds balanceText,
 * amountInput and nextButton, routes back and next clicks to onClick, and finally calls initViews.
 * IntentBuilder_ adds no extras of its own.
 */
package com.lanbelor.bm.presentation.view.mine.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public final class WithdrawMoneyActivity_
    extends WithdrawMoneyActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Static description of onCreate, filled once when the class loads and reused by every
     * onCreate call.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        bindAmount();
    }

    private static void bindAmount() {
        Factory factory = new org.aspectj.runtime.reflect.Factory("WithdrawMoneyActivity_.java", WithdrawMoneyActivity_.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.mine.impl.WithdrawMoneyActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 33);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Each call makes a fresh join point holding this activity and the saved state.
    	JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, savedInstanceState);
		onCreateWithAspect(this, savedInstanceState, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)makeJP);
    }
    private static final void doOnCreate(final WithdrawMoneyActivity_ withdrawMoneyActivity_, final Bundle savedInstanceState, final JoinPoint joinPoint) {
		// Keeps the previously current notifier so it can be put back once the parent onCreate
		// finishes.
		final OnViewChangedNotifier replaceNotifier = OnViewChangedNotifier.replaceNotifier(withdrawMoneyActivity_.onViewChangedNotifier_);
        // Runs while this instance's notifier is current, so the listener registered in
        // initPresenters is attached to it.
        withdrawMoneyActivity_.initPresenters(savedInstanceState);
		withdrawMoneyActivity_.superOnCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(replaceNotifier);
		// Set after the notifier is restored. The overridden setContentView notifies this
		// instance's notifier, which binds the views and calls initViews.
		withdrawMoneyActivity_.setContentView(R.layout.layout_act_withdraw_money);
	}
	private static final Object onCreateWithAspect(final WithdrawMoneyActivity_ withdrawMoneyActivity_, final Bundle savedInstanceState, final JoinPoint thisJoinPoint, final ActivityCreateAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
		// The join point is passed on only as an argument; doOnCreate carries out the creation
		// steps itself.
		doOnCreate(withdrawMoneyActivity_, savedInstanceState, (JoinPoint)proceedingJoinPoint);
		return null;
	}

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views of this activity through HasViews.
        return super.findViewById(id);
    }

    private void initPresenters(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // accountStore is set to the shared SingletonUserManager instance before the parent
        // onCreate runs.
        WithdrawMoneyActivity_.super.accountStore = com.lanbelor.bm.session.SingletonUserManager.createSingleton(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after each content change, so the three view fields follow the layout now
        // shown.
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

    public static WithdrawMoneyActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new WithdrawMoneyActivity_.IntentBuilder_(context);
    }

    public static WithdrawMoneyActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new WithdrawMoneyActivity_.IntentBuilder_(fragment);
    }

    public static WithdrawMoneyActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new WithdrawMoneyActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids leave these fields null; only the back button and nextButton are checked
        // before listeners are attached.
        WithdrawMoneyActivity_.super.balanceText = ((TextView) hasViews.internalFindViewById(R.id.available));
        WithdrawMoneyActivity_.super.amountInput = ((EditText) hasViews.internalFindViewById(R.id.edit));
        WithdrawMoneyActivity_.super.nextButton = ((Button) hasViews.internalFindViewById(R.id.btnNext));
        // The back button id comes from the com.lanbelor.im resources, while the screen's own ids
        // come from the app's R.
        View view_baseHeaderBack = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if (view_baseHeaderBack!= null) {
            view_baseHeaderBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Back and next share onClick, which tells them apart by the clicked view.
                    WithdrawMoneyActivity_.this.onClick(view);
                }

            })
            ;
        }
        // Tests the nextButton field assigned just above from R.id.btnNext.
        if (nextButton!= null) {
            nextButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawMoneyActivity_.this.onClick(view);
                }

            })
            ;
        }
        // initViews runs only after the fields and both listeners are set.
        WithdrawMoneyActivity_.super.initViews();
    }

    /**
     * Builds the launch intent. The constructor used decides which object starts the activity for
     * a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WithdrawMoneyActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, WithdrawMoneyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context, and the fragment is kept so it can
            // start the activity and receive the result.
            super(fragment.getActivity(), WithdrawMoneyActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WithdrawMoneyActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context. A
            // plain Context starts the activity without a result, so requestCode is not used
            // there, and the support fragment call omits lastOptions.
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
