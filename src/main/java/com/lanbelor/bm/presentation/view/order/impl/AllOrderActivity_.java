/*
 * Subclass of AllOrderActivity that drives its creation and view binding. onCreate builds an
 * AspectJ join point and runs onCreateBody through onCreateAspect. onCreateBody injects the
 * presenter and resource provider, registers this activity for view-change callbacks, and then
 * calls super.onCreate. Any later setContentView call fires the activity's own notifier, whose
 * callback runs initViews. The nested intent builder starts this activity from a Context, a
 * framework Fragment or a support Fragment.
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
import com.lanbelor.bm.presentation.presenter.order.ContextAllOrderPresenter;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class AllOrderActivity_ extends AllOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Static descriptor of the onCreate execution, filled in by initJoinPoints. It is declared
     * before the static block because static initializers run in textual order; in that order the
     * block's assignment is not overwritten by this = null.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Per-instance notifier that holds this activity's listener; each setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    /**
     * Runs once at class load. Every onCreate call reuses the descriptor it builds in
     * Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AllOrderActivity_.java", AllOrderActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.order.impl.AllOrderActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each call makes a fresh join point that binds this instance and the Bundle to the shared
        // static descriptor.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // ActivityCreateAspect.aspectOf() is still evaluated here, even though onCreateAspect
        // passes control straight to onCreateBody.
        onCreateAspect(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) joinPoint));
    }

    private static final void onCreateBody(AllOrderActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // This makes the activity's notifier the static current one, so
        // registerOnViewChangedListener inside injectDependencies attaches to it. The returned
        // previous notifier is put back afterwards, so a notifier that was current in an outer
        // scope is not lost.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.onViewChangedNotifier_);
        // Dependencies and the listener are set before super.onCreate, so they are already in
        // place for anything super.onCreate calls.
        activity.injectDependencies(savedInstanceState);
        // A static method cannot call super directly, so it goes through this private instance
        // bridge. Calling activity.onCreate instead would re-enter the join point and recurse.
        activity.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    // Around advice of ActivityCreateAspect, which proceeds straight to the original body
    private static final Object onCreateAspect(AllOrderActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint,
            ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        onCreateBody(activity, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    /**
     * HasViews hook: onViewChanged receives this activity as hasViews and looks views up through
     * this method.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // Both create calls receive this activity.
        presenter = ContextAllOrderPresenter.create(this);
        resourceProvider = SingletonUserManager.createSingleton(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The framework sets the content first and the notifier fires second, so onViewChanged
        // sees the new views. This class never calls setContentView itself, so initViews runs only
        // when some other caller sets the content.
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
     * Factory entry point. The Fragment overloads below also make startForResult deliver the
     * result to that fragment.
     */
    public static AllOrderActivity_.AllOrderIntentBuilder intentBuilder(Context context) {
        return new AllOrderActivity_.AllOrderIntentBuilder(context);
    }

    public static AllOrderActivity_.AllOrderIntentBuilder intentBuilder(Fragment fragment) {
        return new AllOrderActivity_.AllOrderIntentBuilder(fragment);
    }

    public static AllOrderActivity_.AllOrderIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new AllOrderActivity_.AllOrderIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on every content change, so setting the content twice runs initViews twice.
        initViews();
    }

    public static class AllOrderIntentBuilder
        extends ActivityIntentBuilder<AllOrderActivity_.AllOrderIntentBuilder>
    {

        /**
         * The matching constructor sets at most one of these two fields; the Context constructor
         * leaves both null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public AllOrderIntentBuilder(Context context) {
            super(context, AllOrderActivity_.class);
        }

        public AllOrderIntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the launching context.
            super(fragment.getActivity(), AllOrderActivity_.class);
            fragment_ = fragment;
        }

        public AllOrderIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AllOrderActivity_.class);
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
            // The returned starter wraps the launching context so the caller can chain follow-up
            // calls.
            return new PostActivityStarter(context);
        }

    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
