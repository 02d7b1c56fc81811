/*
 * Extends MainActivity with view binding, an AspectJ join point around onCreate and an intent
 * builder. onCreate builds a join point and runs onCreateBody. That method makes this instance's
 * OnViewChangedNotifier current, registers the activity on it, calls MainActivity.onCreate,
 * restores the previous notifier and sets activity_main. Each setContentView override then sends a
 * notification, so onViewChanged binds tabLayout and calls initTabs. MainActivityBuilder starts
 * the activity from a context or from either kind of fragment.
 */
package com.lanbelor.bm.presentation.view.main.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.zx.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    /**
     * Static description of the onCreate execution, built once by the static initializer and
     * reused on each call.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Per-instance notifier; listeners registered while it is current are told when the content
     * view changes.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity_.java", MainActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.main.impl.MainActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 31);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A new join point is built for each call, holding this activity and the saved state.
        JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // The aspect instance is passed along, but onCreateAspect calls onCreateBody directly and
        // returns null.
        onCreateAspect(this, savedInstanceState, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void onCreateBody(MainActivity_ mainActivity_, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Makes this instance's notifier current and keeps the previous one so it can be restored
        // at the end.
        OnViewChangedNotifier replaceNotifier = OnViewChangedNotifier.replaceNotifier(mainActivity_.notifier);
        mainActivity_.registerListener(savedInstanceState);
        // Runs MainActivity.onCreate while the notifier is still current, so any listener
        // registered there also attaches to this instance.
        mainActivity_.superOnCreate(savedInstanceState);
        // Restores the previous notifier before the layout is set, so later registrations
        // elsewhere do not land on this activity.
        OnViewChangedNotifier.replaceNotifier(replaceNotifier);
        // Goes through the override below, which ends in onViewChanged.
        mainActivity_.setContentView(R.layout.activity_main);
    }

    private static final Object onCreateAspect(MainActivity_ mainActivity_, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        onCreateBody(mainActivity_, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * The bundle is not read. The call has to come between the two replaceNotifier calls to reach
     * this instance's notifier.
     */
    private void registerListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Sends a notification after each content change, so onViewChanged and initTabs run again
        // on every setContentView call.
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.notifier.notifyViewChanged(this);
    }

    public static MainActivityBuilder intentFor(Context context) {
        return new MainActivityBuilder(context);
    }

    public static MainActivityBuilder intentFor(Fragment fragment) {
        return new MainActivityBuilder(fragment);
    }

    public static MainActivityBuilder intentFor(android.support.v4.app.Fragment fragment) {
        return new MainActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // tabLayout is bound first because initTabs runs right after it.
        this.tabLayout = (LinearLayout) hasViews.internalFindViewById(com.example.beautifulmumu.R.id.tablayout);
        initTabs();
    }

    /**
     * Each constructor takes its context either directly or from the fragment's host activity via
     * getActivity().
     */
    public static class MainActivityBuilder extends ActivityIntentBuilder<MainActivityBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MainActivityBuilder(Context context) {
            super(context, MainActivity_.class);
        }

        public MainActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            this.supportFragment = fragment;
        }

        public MainActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Picks the starter in this order: support fragment, framework fragment, Activity context,
         * and otherwise plain startActivity, where the request code is not used. For example, a
         * builder made from a non-Activity Context starts the activity without a result.
         */
        @Override
        public PostActivityStarter startForResult(int i) {
            if (this.supportFragment != null) {
                // This path does not pass lastOptions.
                this.supportFragment.startActivityForResult(this.intent, i);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, i, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, i, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }

    /**
     * Lets the static onCreateBody reach super.onCreate, which only an instance method can call.
     */
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
