/*
 * Subclass of AccountManageActivity that drives its creation, view binding and launching. onCreate
 * builds an AspectJ join point and goes through onCreateAspect to onCreateBody. That method
 * registers this activity on its own view notifier, fills accountInfo, runs the parent onCreate
 * and then sets the account layout. Setting any content view fires onViewChanged, which binds the
 * phone TextView, routes the back and modify-password clicks to handleClick and finally calls
 * initViews. The nested builder launches this class from a Context or from either fragment type.
 */
package com.lanbelor.bm.presentation.view.setup.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class AccountManageActivity_ extends AccountManageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Describes execution of onCreate(Bundle); the static initializer fills it at class load, so
     * it is set before any instance builds a join point from it.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.aspectj.lang.JoinPoint makeJP = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateAspect(this, savedInstanceState, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void onCreateBody(AccountManageActivity_ activity, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Makes this activity's notifier the current one so the registration inside initListeners
        // attaches to it; the old notifier is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.viewNotifier);
        // Runs before superOnCreate, so accountInfo is already assigned when the parent onCreate
        // executes.
        activity.initListeners(savedInstanceState);
        activity.superOnCreate(savedInstanceState);
        // The prior notifier is put back before the layout is set, so later registrations by other
        // code do not land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which fires onViewChanged and so binds the
        // views and runs initViews.
        activity.setContentView(R.layout.activity_account_manage);
    }

    // Woven around advice of ActivityCreateAspect: runs the original onCreate body
    private static final Object onCreateAspect(AccountManageActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint,
            ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        onCreateBody(activity, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type picks T, so a view of another class fails with
        // ClassCastException where it is assigned, and an absent id gives null.
        return (T) findViewById(id);
    }

    private void initListeners(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountInfo = SingletonUserManager.createSingleton(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the parent has installed the new hierarchy, so lookups in onViewChanged
        // see it; each call binds again and runs initViews again.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static AccountManageIntentBuilder intentFor(Context context) {
        return new AccountManageIntentBuilder(context);
    }

    public static AccountManageIntentBuilder intentFor(android.app.Fragment supportFragment) {
        return new AccountManageIntentBuilder(supportFragment);
    }

    public static AccountManageIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new AccountManageIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assumes R.id.phone is a TextView; if the layout lacks that id, accountView is left null.
        accountView = ((TextView) hasViews.internalFindViewById(R.id.phone));
        View view_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_modify_password = hasViews.internalFindViewById(R.id.modify_password);
        // A listener is attached only when its view exists, so a layout without the back header or
        // the modify button does not throw here.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountManageActivity_.this.handleClick(view);
                }

            });
        }
        if (view_modify_password!= null) {
            view_modify_password.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountManageActivity_.this.handleClick(view);
                }

            });
        }
        // Called last, so initViews sees accountView and both listeners already in place.
        initViews();
    }

    /**
     * At most one of these fields is set, depending on the constructor used, and it picks the
     * launch path in startForResult.
     */
    public static class AccountManageIntentBuilder
        extends ActivityIntentBuilder<AccountManageIntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public AccountManageIntentBuilder(Context context) {
            super(context, AccountManageActivity_.class);
        }

        public AccountManageIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), AccountManageActivity_.class);
            this.fragment = fragment;
        }

        public AccountManageIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AccountManageActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot get a result back, so the activity is started
                        // normally and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }
    
    private static void initStaticParts() {
        Factory factory = new Factory("AccountManageActivity_.java", AccountManageActivity_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.setup.impl.AccountManageActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 33);
    }

	static {
		// Runs once when the class loads, before onCreate can run on any instance.
		initStaticParts();
	}

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
