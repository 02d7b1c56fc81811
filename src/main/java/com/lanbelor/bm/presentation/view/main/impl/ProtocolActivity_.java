/*
 * Extends ProtocolActivity with view binding, an AspectJ join point around onCreate and an intent
 * builder. onCreate builds a join point and runs onCreateBody. That method makes this instance's
 * OnViewChangedNotifier current, registers the activity, runs ProtocolActivity.onCreate, restores
 * the previous notifier and sets activity_protocol. The resulting notification reaches
 * onViewChanged, which binds webView, wires the optional header back button to onClick and then
 * calls loadProtocol. ProtocolActivityBuilder starts the screen from a context or from either kind
 * of fragment.
 */
package com.lanbelor.bm.presentation.view.main.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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

public final class ProtocolActivity_ extends ProtocolActivity implements HasViews, OnViewChangedListener {

    /**
     * Static description of the onCreate execution, created once in the static initializer and
     * shared by every instance.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Per-instance notifier; listeners registered while it is current hear about content view
     * changes.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ProtocolActivity_.java", ProtocolActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.main.impl.ProtocolActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A new join point is built for each call, carrying this activity and the saved state.
        JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // The aspect instance is handed over, but onCreateAspect runs onCreateBody directly and
        // returns null.
        onCreateAspect(this, savedInstanceState, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void onCreateBody(ProtocolActivity_ protocolActivity_, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Installs this instance's notifier as current and keeps the previous one to put back
        // afterwards.
        OnViewChangedNotifier replaceNotifier = OnViewChangedNotifier.replaceNotifier(protocolActivity_.notifier);
        protocolActivity_.registerListener(savedInstanceState);
        // ProtocolActivity.onCreate runs while this notifier is current, so listeners it registers
        // attach here too.
        protocolActivity_.superOnCreate(savedInstanceState);
        // Puts the previous notifier back before the layout is set.
        OnViewChangedNotifier.replaceNotifier(replaceNotifier);
        // This call goes through the override below, so onViewChanged fires once the layout
        // exists.
        protocolActivity_.setContentView(R.layout.activity_protocol);
    }

    private static final Object onCreateAspect(ProtocolActivity_ protocolActivity_, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        onCreateBody(protocolActivity_, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * The bundle is not read. The call must come between the two replaceNotifier calls so that it
     * registers on this instance's notifier.
     */
    private void registerListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload sends a notification after the super call, so onViewChanged
        // and loadProtocol run again on every content change.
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

    public static ProtocolActivityBuilder intentFor(Context context) {
        return new ProtocolActivityBuilder(context);
    }

    public static ProtocolActivityBuilder intentFor(Fragment fragment) {
        return new ProtocolActivityBuilder(fragment);
    }

    public static ProtocolActivityBuilder intentFor(android.support.v4.app.Fragment fragment) {
        return new ProtocolActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // webView has to be bound before loadProtocol runs at the end of this method.
        this.webView = (WebView) hasViews.internalFindViewById(com.lanbelor.im.R.id.content);
        View findOptViewById = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        // The back button is optional; a layout without it skips the listener instead of failing.
        if (findOptViewById != null) {
            findOptViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards the tapped view to ProtocolActivity's onClick.
                    ProtocolActivity_.this.onClick(view);
                }
            });
        }
        // Runs after the fields above are set.
        loadProtocol();
    }

    public static class ProtocolActivityBuilder extends ActivityIntentBuilder<ProtocolActivityBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ProtocolActivityBuilder(Context context) {
            super(context, ProtocolActivity_.class);
        }

        /**
         * The fragment constructors use the fragment's host activity from getActivity() as the
         * context.
         */
        public ProtocolActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProtocolActivity_.class);
            this.supportFragment = fragment;
        }

        public ProtocolActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), ProtocolActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Starts through the support fragment, then the framework fragment, then an Activity
         * context. Otherwise it falls back to plain startActivity, where the request code i is not
         * used and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int i) {
            if (this.supportFragment != null) {
                // Only this path omits lastOptions.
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
     * Gives the static onCreateBody access to super.onCreate, which only an instance method can
     * call.
     */
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
