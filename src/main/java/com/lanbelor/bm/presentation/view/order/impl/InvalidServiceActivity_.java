/*
 * Subclass of InvalidServiceActivity that creates the activity through the ActivityCreateAspect
 * join point. Before super.onCreate it registers itself with its own view-change notifier and sets
 * presenter from ServiceOrderPresenterFactory and helper from SingletonUserManager. It does not
 * set a layout itself. Whenever some caller sets the content, the overridden setContentView fires
 * the notifier, and onViewChanged binds the header back button to onBackClick and calls initViews.
 * The nested intent builder starts the activity from a Context or from a framework or support
 * Fragment.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.order.ServiceOrderPresenterFactory;
import com.lanbelor.bm.session.SingletonUserManager;
import com.lanbelor.im.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class InvalidServiceActivity_ extends InvalidServiceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Assigned by initJoinPoints from the static block, which comes after this declaration so the
     * = null runs first.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Notifier owned by this instance; the setContentView overloads fire it directly.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The Factory is tied to this class, and the descriptor it builds is shared by every
        // instance.
        Factory factory = new Factory("InvalidServiceActivity_.java", InvalidServiceActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.order.impl.InvalidServiceActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds this instance and the Bundle into a new join point on each call.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // aspectOf() is evaluated even though the around method ignores the aspect argument.
        onCreateAspect(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) joinPoint));
    }

    // Around advice of ActivityCreateAspect, which proceeds straight to the original body
    private static final Object onCreateAspect(InvalidServiceActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint,
            ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Forwards the proceeding join point into the body and always returns null, which onCreate
        // discards.
        onCreateBody(activity, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    private static final void onCreateBody(InvalidServiceActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // The listener registration inside injectDependencies goes to whichever notifier is
        // current, so this swap has to come first. The previous notifier is restored once
        // super.onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.onViewChangedNotifier_);
        // Runs before super.onCreate, so presenter and helper are already set when the
        // superclass's onCreate executes.
        activity.injectDependencies(savedInstanceState);
        // Private bridge to super.onCreate, needed because this body is static.
        activity.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Views are resolved through the activity's own findViewById.
        return findViewById(id);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // Registered first; the two assignments below do not depend on it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both factories receive this activity.
        presenter = ServiceOrderPresenterFactory.create(this);
        helper = SingletonUserManager.createSingleton(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notifier fires only after the framework has set the content, so the lookups in
        // onViewChanged find the new views.
        super.setContentView(layoutResID);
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

    /**
     * Static entry points that return a builder bound to this activity class.
     */
    public static InvalidServiceActivity_.InvalidServiceIntentBuilder intentBuilder(Context context) {
        return new InvalidServiceActivity_.InvalidServiceIntentBuilder(context);
    }

    public static InvalidServiceActivity_.InvalidServiceIntentBuilder intentBuilder(Fragment fragment) {
        return new InvalidServiceActivity_.InvalidServiceIntentBuilder(fragment);
    }

    public static InvalidServiceActivity_.InvalidServiceIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new InvalidServiceActivity_.InvalidServiceIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Uses the R class imported from com.lanbelor.im. If the layout has no view with this id,
        // the result is null and the listener is skipped.
        View view_back = hasViews.internalFindViewById(R.id.baseheader_back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The clicked view is passed through to onBackClick.
                    InvalidServiceActivity_.this.onBackClick(view);
                }

            }
            );
        }
        // Runs whether or not a back button was found.
        initViews();
    }

    public static class InvalidServiceIntentBuilder
        extends ActivityIntentBuilder<InvalidServiceActivity_.InvalidServiceIntentBuilder>
    {

        /**
         * One field is set for each fragment constructor; the Context constructor sets neither.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public InvalidServiceIntentBuilder(Context context) {
            super(context, InvalidServiceActivity_.class);
        }

        public InvalidServiceIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), InvalidServiceActivity_.class);
            fragment_ = fragment;
        }

        public InvalidServiceIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InvalidServiceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                         ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is built on the launching context.
            return new PostActivityStarter(context);
        }

    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Lets the static onCreateBody reach super.onCreate without re-entering the join point.
        super.onCreate(savedInstanceState);
    }

}
