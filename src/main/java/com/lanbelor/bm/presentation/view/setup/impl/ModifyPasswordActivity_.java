/*
 * Subclass of ModifyPasswordActivity that controls its creation order, binds the password inputs
 * and offers launch builders. onCreate builds a join point and goes through onCreateAspect to
 * onCreateBody. That method registers this activity on its own notifier, obtains userManager and
 * modifyPasswordPresenter, runs the parent onCreate, restores the old notifier and sets the
 * password layout. The layout change calls onViewChanged, which binds the original and new
 * password EditTexts, sends back and btn_retrieve clicks to onClick and then calls setupViews.
 */
package com.lanbelor.bm.presentation.view.setup.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.setup.ModifyPasswordPresenterFactory;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ModifyPasswordActivity_ extends ModifyPasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Filled once by bindRetrieveButton from the static initializer and shared by every instance
     * when onCreate builds its join point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * This activity's own notifier; only registrations made while it is the current notifier
     * receive its view-changed calls.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The join point records this activity as both this and target and the saved-state bundle
        // as its one argument.
        org.aspectj.lang.JoinPoint makeJP = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateAspect(this, savedInstanceState, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Woven around advice of ActivityCreateAspect: runs the original onCreate body
    private static final Object onCreateAspect(ModifyPasswordActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint,
            ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        onCreateBody(activity, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    private static final void onCreateBody(ModifyPasswordActivity_ activity, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Installs this notifier first, because initListeners registers on whichever notifier is
        // current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.viewNotifier);
        // Must precede superOnCreate for the fields it sets to exist when the parent onCreate
        // runs.
        activity.initListeners(savedInstanceState);
        activity.superOnCreate(savedInstanceState);
        // Puts the earlier notifier back, so registrations made after this point no longer reach
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The password inputs are looked up only once this layout is set, through the notification
        // in setContentView.
        activity.setContentView(R.layout.activity_modify_password);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast moves type errors to the caller's assignment, and a missing id
        // returns null.
        return (T) findViewById(id);
    }

    private void initListeners(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userManager = SingletonUserManager.createSingleton(this);
        // The presenter is created with this activity while both password fields are still null;
        // they are bound only later, in onViewChanged.
        modifyPasswordPresenter = ModifyPasswordPresenterFactory.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has set the view, so onViewChanged finds the new
        // hierarchy; each call repeats binding and setupViews.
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

    /**
     * The Context overload launches from that context; the fragment overloads below route a result
     * back to the fragment.
     */
    public static ModifyPasswordIntentBuilder intentFor(Context context) {
        return new ModifyPasswordIntentBuilder(context);
    }

    public static ModifyPasswordIntentBuilder intentFor(android.app.Fragment supportFragment) {
        return new ModifyPasswordIntentBuilder(supportFragment);
    }

    public static ModifyPasswordIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new ModifyPasswordIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both inputs must be EditTexts; if either id is missing, that field stays null.
        originalPasswordInput = ((EditText) hasViews.internalFindViewById(R.id.password_original));
        newPasswordInput = ((EditText) hasViews.internalFindViewById(R.id.password_new));
        View view_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_retrieve = hasViews.internalFindViewById(R.id.btn_retrieve);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ModifyPasswordActivity_.this.onClick(view);
                }

            });
        }
        // The retrieve button gets its listener only if it is present in the layout, and back is
        // handled the same way.
        if (view_retrieve!= null) {
            view_retrieve.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Back and retrieve share onClick, which is passed the tapped view to choose
                    // what to do.
                    ModifyPasswordActivity_.this.onClick(view);
                }

            });
        }
        // Runs after both inputs and listeners are bound, so setupViews can use them.
        setupViews();
    }

    public static class ModifyPasswordIntentBuilder
        extends ActivityIntentBuilder<ModifyPasswordIntentBuilder>
    {

        /**
         * These fields record which constructor built the builder; the non-null one decides the
         * path in startForResult.
         */
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ModifyPasswordIntentBuilder(Context context) {
            super(context, ModifyPasswordActivity_.class);
        }

        public ModifyPasswordIntentBuilder(android.app.Fragment fragment) {
            // Takes the context from the fragment's host activity; an unattached fragment gives a
            // null context.
            super(fragment.getActivity(), ModifyPasswordActivity_.class);
            this.fragment = fragment;
        }

        public ModifyPasswordIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ModifyPasswordActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment, then the platform fragment, then an Activity context,
            // and falls back to a plain start.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Not an Activity, so no result can come back; the intent starts without
                        // requestCode.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain more calls on the same context after launching.
            return new PostActivityStarter(context);
        }

    }
    
    private static void bindRetrieveButton() {
        Factory factory = new Factory("ModifyPasswordActivity_.java", ModifyPasswordActivity_.class);
        // Builds the static part for execution of onCreate(Bundle) returning void in this class.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.setup.impl.ModifyPasswordActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

	static {
		// Runs when the class loads, so the static part exists before any instance's onCreate.
		bindRetrieveButton();
	}

    private void superOnCreate(Bundle savedInstanceState) {
        // Bridge that lets the static onCreateBody invoke the parent onCreate.
        super.onCreate(savedInstanceState);
    }
}
